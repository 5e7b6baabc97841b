/*
 * Base fragment class that adds Hilt dependency injection to a beach-pass fragment. Both onAttach
 * overloads build one context wrapper lazily and then inject once. getContext returns that
 * wrapper, and onGetLayoutInflater clones the inflater onto a wrapper, so views inflated by the
 * fragment get the injection-aware context. The componentManager, parentChecked and injected
 * fields keep this state across repeated attaches.
 */
package beachpass.nav;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.beach_pass.create_pass.CreateBeachPassFragment;



public abstract class HiltBeachPassFragment extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean parentChecked;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // The first attach passes because no wrapper exists yet. A later attach must come from the
        // activity the existing wrapper was built for, or checkState throws.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentManager();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        createComponentManager();
        injectIfNeeded();
    }

    private void createComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.parentChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached this returns null unless parentChecked was set when the wrapper was
        // built; if it was set, the wrapper is returned even with no host.
        if (super.getContext() == null && !this.parentChecked) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting so a later attach never injects again. The cast
            // requires this instance to be a CreateBeachPassFragment.
            this.injected = true;
            ((BeachPassInjector) generatedComponent()).inject((CreateBeachPassFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
