package app.ui.changepassword;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.internal.Preconditions;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.profile.change_password.ChangePasswordFragment;

import contextcheck.ComponentContextChecker;

import components.ComponentContextWrapper;
import components.ComponentManagerHelper;

/**
 * Hilt-style base for ChangePasswordFragment that wraps the context and injects once.
 */
public abstract class BaseChangePasswordFragment extends BaseFragment {
    public ComponentContextWrapper componentManager;
    public boolean disableGetContext;
    public boolean injected = false;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentManager = this.componentManager;
        // Reattaching is allowed only to the same activity; a retained fragment moved to a new
        // activity fails here.
        boolean b = componentManager == null || ComponentManagerHelper.getActivity(componentManager) == activity;
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        this.inject();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        this.inject();
    }

    private void ensureComponentManager() {
        // Created once from the first base context and reused afterwards.
        if (this.componentManager == null) {
            this.componentManager = new ComponentContextWrapper((Context)super.getContext(), this);
            this.disableGetContext = ComponentContextChecker.isValid((Context)super.getContext());
        }
    }

    @Nullable
    @Override
    public final Context getContext() {
        // Returns null before attach unless the checker flagged the context.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // Set before injecting, so reentrant or repeated attaches skip injection.
            this.injected = true;
            ((ChangePasswordFragmentInjector)this.generatedComponent()).injectChangePasswordFragment((ChangePasswordFragment)this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        @NonNull LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the component-aware context.
        Context context = new ComponentContextWrapper(layoutInflater, this);
        return layoutInflater.cloneInContext(context);
    }
}
