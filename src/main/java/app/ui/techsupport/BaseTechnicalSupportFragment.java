/*
 * Adds Hilt injection to a BaseFragment whose concrete class is TechnicalSupportFragment.
 * Attaching creates a component-aware ContextWrapper around the host context and runs member
 * injection one time. That wrapper is then what getContext returns and what newly inflated views
 * receive, so dependency lookups through them reach the fragment's component.
 */
package app.ui.techsupport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.internal.Preconditions;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportFragment;

public abstract class BaseTechnicalSupportFragment extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean disableGetContext;
    public boolean injected = false;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // A wrapper cached by an earlier attach must point at this same activity; otherwise
        // checkState throws IllegalStateException, which stops a retained fragment from moving to
        // a new host.
        boolean b = componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity;
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        this.injectIfNeeded();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        // When hosted by an activity, super.onAttach(Context) has already run the Activity
        // overload, so both calls here return without doing anything.
        super.onAttach(context);
        this.ensureComponentManager();
        this.injectIfNeeded();
    }

    private void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper((Context)super.getContext(), this);
            // The flag is captured together with the wrapper and is not assigned anywhere else.
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled((Context)super.getContext());
        }
    }

    @Nullable
    @Override
    public final Context getContext() {
        // A detached fragment normally reports no context; only when the fix is disabled does the
        // earlier wrapper keep being returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            // Marked before injection so a second call does nothing; the cast to
            // TechnicalSupportFragment throws ClassCastException for any other subclass.
            this.injected = true;
            ((TechnicalSupportFragmentInjector)this.generatedComponent()).injectTechnicalSupportFragment((TechnicalSupportFragment)this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        @NonNull LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the wrapper, so inflated views resolve dependencies through it.
        Context context = FragmentComponentManager.createContextWrapper(layoutInflater, this);
        return layoutInflater.cloneInContext(context);
    }
}
