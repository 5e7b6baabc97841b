package app.complaints;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.complaints.tabs_view.ComplaintsFragment;
import zh.f_2;
import zh.g_2;

/**
 * Base for ComplaintsFragment that builds its component context and injects it once on attach.
 */
public abstract class ComplaintsBaseFragment extends BaseFragment {
    public boolean injected = false;
    public g_2 componentManager;
    public boolean parentIsHilt;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must use the same activity as the stored context wrapper, otherwise this
        // check fails with the message below.
        ak.a_2.p(
                componentManager == null
                        || f_2.b(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureInjected();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        inject();
    }

    /**
     * Returns the component context wrapper instead of the plain host context.
     */
    @Override
    public final Context getContext() {
        // A null host context still yields the wrapper when the parent context was found to be
        // Hilt.
        if (super.getContext() == null && !parentIsHilt) {
            // No context to retrieve
            return null;
        }
        ensureInjected();
        return componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped around it, not the bare host
        // context.
        return inflater.cloneInContext(new g_2(inflater, this));
    }

    private void ensureInjected() {
        if (componentManager == null) {
            // Created once from the first host context; parentIsHilt is computed from that same
            // context.
            componentManager = new g_2(super.getContext(), this);
            parentIsHilt = wh.a_2.a(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Setting the flag first keeps both onAttach overloads from injecting twice.
            injected = true;

            ComplaintsInjector component = ((ComplaintsInjector) e());
            // The cast fails unless the concrete subclass is ComplaintsFragment.
            component.inject((ComplaintsFragment) this);
        }
    }


}
