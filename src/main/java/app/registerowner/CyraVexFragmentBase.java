package app.registerowner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.CyraVexFragment;

import ak.Preconditions;
import wh.FragmentGetContextFix;
import zh.FragmentComponentManager;
import zh.FragmentContextWrapper;

/**
 * Injection base for the owner-info fragment; each context it hands out is wrapped so injected
 * views see the fragment's component.
 */
public abstract class CyraVexFragmentBase extends BaseFragment {
    public FragmentContextWrapper componentManager;
    public boolean disableContextCheck;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContextWrapper = this.componentManager;
        // A second attach with a different activity fails here, because the wrapper built on the
        // first attach would point at the old one.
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
     * Built once, on first attach or first getContext; later calls keep the same wrapper.
     */
    private void createComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new FragmentContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null rather than a wrapper, unless the flag set at creation
        // disables the check.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override
    public final void inject() {
        // The flag makes injection run once even though both onAttach overloads call this.
        if (!this.injected) {
            this.injected = true;
            ((CyraVexFragmentInjector) generatedComponent()).injectCyraVexFragment((CyraVexFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a wrapped context so they can be injected from this fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
