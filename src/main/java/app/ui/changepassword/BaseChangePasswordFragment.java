/*
 * Prepares a fragment for Hilt member injection. On attach it wraps the host context in a
 * component-aware ContextWrapper, once, and injects the ChangePasswordFragment subclass a single
 * time. getContext and the layout inflater then hand out that wrapper, so lookups made through the
 * fragment's context reach its Hilt component.
 */
package app.ui.changepassword;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.profile.change_password.ChangePasswordFragment;

public abstract class BaseChangePasswordFragment extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean disableGetContext;
    public boolean injected = false;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // Re-attaching is allowed only to the same activity. A retained fragment moved to a new
        // activity fails here with IllegalStateException, because the cached wrapper still points
        // at the old one.
        boolean b = componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity;
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        this.injectIfNeeded();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        // Fragment.onAttach(Context) also calls onAttach(Activity) when the host is an activity,
        // so the work below may already be done; the null check and the injected flag make the
        // repeat a no-op.
        super.onAttach(context);
        this.ensureComponentManager();
        this.injectIfNeeded();
    }

    private void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper((Context)super.getContext(), this);
            // Read once together with the wrapper, so getContext decides on the same flag for the
            // fragment's lifetime.
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled((Context)super.getContext());
        }
    }

    @Nullable
    @Override
    public final Context getContext() {
        // After detach, super.getContext() is null and this returns null too; with the fix
        // disabled, the cached wrapper keeps being returned instead.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so no later call injects twice; the cast only
            // succeeds when the concrete class is ChangePasswordFragment.
            this.injected = true;
            ((ChangePasswordFragmentInjector)this.generatedComponent()).injectChangePasswordFragment((ChangePasswordFragment)this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        @NonNull LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated from the returned clone get the Hilt-aware wrapper as their context
        // instead of the plain one.
        Context context = FragmentComponentManager.createContextWrapper(layoutInflater, this);
        return layoutInflater.cloneInContext(context);
    }
}
