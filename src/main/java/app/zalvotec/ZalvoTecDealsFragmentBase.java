package app.zalvotec;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.discover.deals.ZalvoTecDealsFragment;

import zh.f_2;
import zh.g_2;

/**
 * Same lazy component manager and single-injection pattern as the other fragment bases.
 */
public abstract class ZalvoTecDealsFragmentBase extends BaseFragment {
    public g_2 componentManager;
    public boolean contextFixDisabled;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Starts true, so a first attach with no manager always passes.
        boolean preconditions = true;
        g_2 componentManager = this.componentManager;

        if (componentManager != null) {
            boolean sameActivity;
            // Compares by identity; an equal but distinct activity still fails.
            if (f_2.b(componentManager) == activity) {
                sameActivity = true;
            } else {
                sameActivity = false;
            }

            if(!sameActivity) {
                preconditions = false;
            }
        }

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
        // The first call fixes the context for the fragment's lifetime.
        if(this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new g_2(context, this);
            this.contextFixDisabled = wh.a_2.a(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        Context baseContext = super.getContext();
        // Returns null when detached unless the context fix is disabled.
        if(baseContext == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.initComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void inject() {
        // Guarded so that attaching through both overloads injects only once.
        if(!this.injected) {
            this.injected = true;
            ((ZalvoTecDealsInjector) this.e()).inject((ZalvoTecDealsFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater lets inflated views resolve the component.
        return inflater.cloneInContext(new g_2(inflater, this));
    }
}
