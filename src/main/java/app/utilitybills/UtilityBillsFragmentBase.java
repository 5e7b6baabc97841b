package app.utilitybills;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.utilities.bills.UtilityBillsFragment;


/**
 * Injection base for the utility bills fragment; each context it hands out is wrapped for
 * injection.
 */
public abstract class UtilityBillsFragmentBase extends BaseFragment {
    /**
     * Null until first built, then reused on every attach and getContext call.
     */
    public ContextWrapper componentManager;
    /**
     * False until the wrapper is built; when true, getContext returns the wrapper even with no
     * base context.
     */
    public boolean disableContextCheck;
    /**
     * Never reset, so the fragment is injected at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // super runs first so the wrapper is built from the attached base context.
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // Fails if attached again to another activity, since the wrapper holds the first one.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentManager();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        // This overload makes no activity check; it only builds the wrapper and injects.
        super.onAttach(context);
        createComponentManager();
        injectIfNeeded();
    }

    /**
     * Created once; the flag comes from the base context at creation.
     */
    private void createComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless the flag disables the check.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        createComponentManager();
        // Always the same wrapper after the first build.
        return this.componentManager;
    }

    @Override
    public final void injectIfNeeded() {
        // Injects once, because both onAttach overloads call this.
        if (!this.injected) {
            // Set before the call, so an exception from injection leaves it true and no retry
            // follows.
            this.injected = true;
            ((UtilityBillsFragmentInjector) generatedComponent()).injectUtilityBillsFragment((UtilityBillsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Cloning keeps the inflater from super unchanged; only the clone carries the wrapper.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views see a context wrapped with this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
