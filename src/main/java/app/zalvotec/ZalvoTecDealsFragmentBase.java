/*
 * Injection base for ZalvoTecDealsFragment in the Hilt fragment pattern. On either onAttach,
 * initComponentManager builds the context wrapper if none exists, and injectIfNeeded then injects
 * once through generatedComponent() cast to ZalvoTecDealsInjector. The Activity overload starts
 * with preconditions set to true and clears it only when an existing wrapper belongs to another
 * activity. getContext and onGetLayoutInflater return wrapped contexts, so the injected component
 * can be reached from the fragment's context and from its views.
 */
package app.zalvotec;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.discover.deals.ZalvoTecDealsFragment;


public abstract class ZalvoTecDealsFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean contextFixDisabled;
    /**
     * Per-instance guard that stays true after the first injection, since nothing shown here
     * resets it on detach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        boolean preconditions = true;
        ContextWrapper componentManager = this.componentManager;

        if (componentManager != null) {
            boolean sameActivity;
            if (FragmentComponentManager.findActivity(componentManager) == activity) {
                sameActivity = true;
            } else {
                sameActivity = false;
            }

            if(!sameActivity) {
                preconditions = false;
            }
        }

        Preconditions.checkState(preconditions, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentManager();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentManager();
        injectIfNeeded();
    }

    private void initComponentManager() {
        if(this.componentManager == null) {
            // super.getContext returns the host context, not the wrapper, because this class
            // overrides getContext.
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        Context baseContext = super.getContext();
        // A null host context yields the wrapper only when the fix flag is disabled.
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
            this.injected = true;
            ((ZalvoTecDealsInjector) generatedComponent()).inject((ZalvoTecDealsFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The new inflater gets a wrapper built around the original inflater, so views inflated
        // through it can resolve the component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
