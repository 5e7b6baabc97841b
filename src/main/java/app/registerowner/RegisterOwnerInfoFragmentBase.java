/*
 * Connects the owner-registration fragment to dependency injection when it attaches. One context
 * wrapper around the host context is built on the first attach, along with the get-context fix
 * flag. Then the fragment is injected through `generatedComponent()` cast to
 * `RegisterOwnerInfoFragmentInjector`. `getContext` returns the shared wrapper, and the inflater
 * is cloned onto a new wrapper. The wrapper must exist before injection, and `injected` keeps
 * further attaches from injecting again.
 */
package app.registerowner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterOwnerInfoFragment;

public abstract class RegisterOwnerInfoFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean disableContextCheck;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // It fails if a wrapper from an earlier attach belongs to a different activity than this
        // one. With no wrapper yet, the check passes.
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
        // The guard means the wrapper and flag are fixed by whichever call reaches here first.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null for a detached fragment, except when the fix flag is disabled; then the
        // wrapper is returned anyway.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            // It is set ahead of the injector call, so each instance is injected once even when
            // both attach overloads run.
            this.injected = true;
            ((RegisterOwnerInfoFragmentInjector) generatedComponent()).injectRegisterOwnerInfoFragment((RegisterOwnerInfoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone makes inflated views use a wrapper tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
