package app.properties;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.profile.manage_properties.LandaBexFragment;

import zh.f_2;
import zh.g_2;

/**
 * Base for LandaBexFragment with the same attach, context and injection rules.
 */
public abstract class LandaBexFragmentBase extends BaseFragment {
    public g_2 componentManager;
    public boolean contextFixDisabled;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        g_2 componentManager = this.componentManager;
        boolean preconditions;
        if(componentManager != null) {
            // True only when the earlier manager was built for this exact activity.
            preconditions = f_2.b(componentManager) == activity;
        } else {
            preconditions = true;
        }

        // Fails when preconditions is false.
        ak.a_2.p(preconditions, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentManager();
        this.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentManager();
        this.inject();
    }

    private void initComponentManager() {
        // Only the first attach creates it; later ones reuse it.
        if(this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new g_2(context, this);
            this.contextFixDisabled = wh.a_2.a(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        Context baseContext = super.getContext();
        // Returns null when detached unless the fix is disabled, rather than a wrapper around no
        // context.
        if(baseContext == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.initComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void inject() {
        // Inject runs once even if both onAttach overloads fire.
        if(!this.injected) {
            this.injected = true;
            ((LandaBexInjector)this.e()).inject((LandaBexFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater context so inflated views can reach the component.
        return inflater.cloneInContext(new g_2(inflater, this));
    }
}
