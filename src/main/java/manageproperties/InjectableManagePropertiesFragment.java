/*
 * Base for a Hilt fragment that replaces its context with a component-aware wrapper and injects
 * the concrete fragment once. On either attach, ensureComponent lazily builds the ContextWrapper
 * from the framework context, and injectIfNeeded casts generatedComponent() to
 * ManagePropertiesInjector and passes this in as a ManagePropertiesFragment. The subclass must
 * therefore be that fragment, or the cast throws. getContext and the layout inflater both hand out
 * wrapped contexts, so views inflated here also get a wrapped context.
 */
package manageproperties;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.manage_properties.listing.ManagePropertiesFragment;

public abstract class InjectableManagePropertiesFragment extends BaseFragment {

    /**
     * Created lazily around the host context and kept after detach, so getContext can still return
     * it when contextRetained is true.
     */
    public ContextWrapper component;
    /**
     * Result of the Hilt flag check; when true, getContext keeps returning the wrapper after the
     * framework context is gone.
     */
    public boolean contextRetained;

    /**
     * Limits injection to once per fragment instance, even across repeated attaches.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper component = this.component;
        // On the first attach component is null and the check passes; later attaches must reach
        // the same activity the existing wrapper was built on.
        Preconditions.checkState(component == null || FragmentComponentManager.findActivity(component) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponent();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponent();
        injectIfNeeded();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is detached and retention is off; otherwise it
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextRetained) {
            return null;
        }
        ensureComponent();
        return component;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void ensureComponent() {
        if (component == null) {
            // Uses super.getContext for the raw host context, because the overridden getContext
            // calls back into this method.
            component = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the inject call, so even if injection throws it will not be
            // attempted again.
            injected = true;
            ((ManagePropertiesInjector) generatedComponent()).injectManageProperties(
                    (ManagePropertiesFragment) this);
        }
    }
}
