package app.addcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar.AddCommunityEmaarFragment;

import ak.Preconditions;
import wh.FragmentGetContextFix;
import zh.FragmentComponentManager;
import zh.FragmentContextWrapper;

/**
 * Injection base for the add-community fragment; each context it hands out is wrapped for
 * injection.
 */
public abstract class AddCommunityEmaarFragmentBase extends BaseFragment {
    public FragmentContextWrapper componentManager;
    public boolean disableContextCheck;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContextWrapper = this.componentManager;
        // Rejects re-attaching to a different activity, because the wrapper keeps the first
        // activity.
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
     * Lazily built once; the flag is taken from the base context at that moment.
     */
    private void createComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new FragmentContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null, unless the context check was disabled when the wrapper
        // was made.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        createComponentManager();
        return this.componentManager;
    }

    @Override
    public final void inject() {
        // Runs injection only once, since both onAttach overloads call this.
        if (!this.injected) {
            this.injected = true;
            ((AddCommunityEmaarFragmentInjector) generatedComponent()).injectAddCommunityEmaarFragment((AddCommunityEmaarFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped with this fragment's component.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
