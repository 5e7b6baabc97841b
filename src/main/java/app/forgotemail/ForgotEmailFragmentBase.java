/*
 * Hilt-style injection base for ForgotEmailFragment. Each onAttach overload first creates one
 * wrapped context through initComponentManager, then injects fields once through the generated
 * component cast to ForgotEmailFragmentInjector. The Activity overload also checks that a repeated
 * attach targets the same activity. getContext and onGetLayoutInflater hand out the wrapper
 * instead of the plain host context, so lookups and inflated views see it. The three fields are
 * shared state: they are set on first attach and kept for the fragment's lifetime.
 */
package app.forgotemail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.authentication.forgot_email.ForgotEmailFragment;

public abstract class ForgotEmailFragmentBase extends BaseFragment {
    /**
     * Built on first attach and reused after that; a non-null value also marks that an attach has
     * already happened.
     */
    public ContextWrapper componentManager;
    public boolean contextFixDisabled;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        boolean preconditions;
        // On a first attach nothing is compared; on a later one, the activity behind the stored
        // wrapper must be the same object, or checkState throws.
        if (componentManager != null) {
            boolean sameActivity;
            if(FragmentComponentManager.findActivity(componentManager) == activity) {
                sameActivity = true;
            } else {
                sameActivity = false;
            }

            if(sameActivity) {
                preconditions = true;
            } else {
                preconditions = false;
            }
        } else {
            preconditions = true;
        }

        Preconditions.checkState(preconditions, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Order matters: the manager must exist before inject, which reaches it through generatedComponent().
        this.initComponentManager();
        this.injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentManager();
        this.injectIfNeeded();
    }

    private void initComponentManager() {
        if(this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        Context baseContext = super.getContext();
        // With no host context and the fix flag unset, null is returned instead of a wrapper.
        if(baseContext == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.initComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void injectIfNeeded() {
        if(!this.injected) {
            // Set before injecting, so a second onAttach call skips injection.
            this.injected = true;
            ((ForgotEmailFragmentInjector)this.generatedComponent()).inject((ForgotEmailFragment)this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
