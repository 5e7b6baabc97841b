/*
 * Sets up dependency injection for ServiceFragment in the Hilt fragment style. Attach creates a
 * context wrapper once and then calls injectIfNeeded, which injects at most once through the
 * generated component cast to ServiceFragmentInjector. A repeated Activity attach is accepted only
 * for the activity the wrapper already belongs to; otherwise Preconditions.checkState throws with
 * the retained-fragment message. Requests for a context or an inflater return the wrapper, so Hilt
 * lookups from views and helpers go through it.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServiceFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ServiceFragmentBase extends BaseFragment {
    /**
     * Created lazily and stays null until the first onAttach, or until a getContext call while a
     * host context exists.
     */
    public ContextWrapper componentManager;
    public boolean contextFixDisabled;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        boolean preconditions;
        // For example, a fragment attached to activity A and reattached to A passes, but
        // reattaching it to a new activity B fails the check.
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
        // Initialise before inject, since inject resolves the component through generatedComponent().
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
        // When detached with the fix enabled, this returns null, as a plain fragment's getContext
        // does.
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
            // Set first, so re-entrant or repeated attach calls do not inject again.
            this.injected = true;
            ((ServiceFragmentInjector) this.generatedComponent()).inject((ServiceFragment)this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wrapping here gives every inflated view the Hilt context instead of the bare host
        // context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
