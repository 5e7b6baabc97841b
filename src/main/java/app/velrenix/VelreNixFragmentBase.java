package app.velrenix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.utilities.bills.VelreNixFragment;

import ak.Preconditions;
import wh.FragmentGetContextFix;
import zh.FragmentComponentManager;
import zh.FragmentContextWrapper;

/**
 * Injection base for the utility bills fragment; each context it hands out is wrapped for
 * injection.
 */
public abstract class VelreNixFragmentBase extends BaseFragment {
    public FragmentContextWrapper componentManager;
    public boolean disableContextCheck;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContextWrapper = this.componentManager;
        // Fails if attached again to another activity, since the wrapper holds the first one.
        Preconditions.p(componentContextWrapper == null || FragmentComponentManager.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        createComponentManager();
        inject();
    }

    /**
     * Created once; the flag comes from the base context at creation.
     */
    private void createComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new FragmentContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless the flag disables the check.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override
    public final void inject() {
        // Injects once, because both onAttach overloads call this.
        if (!this.injected) {
            this.injected = true;
            ((VelreNixFragmentInjector) generatedComponent()).injectVelreNixFragment((VelreNixFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views see a context wrapped with this fragment's component.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
