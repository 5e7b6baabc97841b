/*
 * Gives a fragment injection before use: on attach it builds, once, a context wrapper from
 * FragmentComponentManager, then injects itself through the generated component cast to
 * ComplaintsInjector. getContext and onGetLayoutInflater hand out wrapper contexts instead of the
 * plain host context. Three fields are shared across calls: componentManager, parentIsHilt and
 * injected. ensureInjected must run before getContext can return the wrapper, and the concrete
 * subclass must be a ComplaintsFragment.
 */
package app.complaints;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.complaints.tabs_view.ComplaintsFragment;

public abstract class ComplaintsBaseFragment extends BaseFragment {
    /**
     * Set before inject is called, so a second pass through either onAttach overload skips
     * injection.
     */
    public boolean injected = false;
    /**
     * Null until the first attach or getContext call, then kept for the fragment's lifetime.
     */
    public ContextWrapper componentManager;
    /**
     * Taken from the host context when the wrapper is built; when true, getContext returns the
     * wrapper even after the host context is gone.
     */
    public boolean parentIsHilt;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes because no wrapper exists yet; a later attach to a different
        // activity fails this check.
        Preconditions.checkState(
                componentManager == null
                        || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureInjected();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        injectIfNeeded();
    }

    /**
     * Returns the component context wrapper instead of the plain host context.
     */
    @Override
    public final Context getContext() {
        // Detached with the flag false gives null; otherwise the existing wrapper is returned, or
        // one is built.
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
        // The inflater is cloned with a wrapper so that views it inflates see this fragment's
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void ensureInjected() {
        // Only the first call builds the wrapper, so the check in onAttach(Activity) compares
        // against the first host.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;

            ComplaintsInjector component = ((ComplaintsInjector) generatedComponent());
            // Throws ClassCastException unless the runtime class is a ComplaintsFragment.
            component.inject((ComplaintsFragment) this);
        }
    }


}
