/*
 * Wires a fragment into dependency injection when it attaches. The first attach builds a component
 * context wrapper around the host context and reads the get-context fix flag, and then injects
 * through `generatedComponent()` cast to `AddCommunityEmaarFragmentInjector`. After that,
 * `getContext` returns the wrapper, and the layout inflater is cloned onto its own wrapper. The
 * wrapper must exist before injection, and the `injected` flag makes repeated attaches skip
 * injection.
 */
package app.addcommunity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar.AddCommunityEmaarFragment;

public abstract class AddCommunityEmaarFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean disableContextCheck;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // The wrapper is kept across attaches, so a second attach to another activity fails here
        // instead of leaving the fragment bound to the old one. The check passes on the first
        // attach, while the wrapper is still null.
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
        // The null guard builds the wrapper and reads the flag only once, so later attaches and
        // `getContext` calls reuse the first result.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A detached fragment yields null here, unless the fix flag was read as disabled; then the
        // stored wrapper is still returned.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before the injector call, so attaching through both `onAttach`
            // overloads injects only once.
            this.injected = true;
            ((AddCommunityEmaarFragmentInjector) generatedComponent()).injectAddCommunityEmaarFragment((AddCommunityEmaarFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning onto a wrapper gives inflated views a context tied to this fragment rather than
        // the plain inflater's context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
