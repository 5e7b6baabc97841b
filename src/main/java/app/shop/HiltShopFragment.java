package app.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop.ShopFragment;

import checks.Preconditions;
import contexts.ComponentContextChecker;
import components.ComponentContextWrapper;
import components.ComponentManagerHelper;

/**
 * Hilt base that builds the component context wrapper and injects the shop fragment on attach.
 */
public abstract class HiltShopFragment extends BaseFragment {
    public boolean injected = false;
    public ComponentContextWrapper componentManager;
    public boolean needsContextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper manager = this.componentManager;
        // Fails if attached again to another activity, since the wrapper was built for the first.
        Preconditions.checkState(manager == null || ComponentManagerHelper.unwrap(manager) == activity,
                                "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        ensureComponentManager();
        // Runs after the wrapper exists, because injection goes through it.
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    private void ensureComponentManager() {
        // Created once and kept, so the first context wins.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new ComponentContextWrapper(context, this);
            this.needsContextWrapper = ComponentContextChecker.check(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Gives null only when there is no host context and no wrapper is needed.
        if (super.getContext() == null && !this.needsContextWrapper) {
            return null;
        } else {
            this.ensureComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void inject() {
        // injects only once
        if (!this.injected) {
            // Marked before injecting so any repeat call does nothing.
            this.injected = true;
            ShopFragmentInjector injector = (ShopFragmentInjector) generatedComponent();
            injector.injectShopFragment((ShopFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views see the wrapper, so view-level injection can find the component.
        ComponentContextWrapper wrapper = new ComponentContextWrapper(inflater, this);
        LayoutInflater wrappedInflater = inflater.cloneInContext(wrapper);
        return wrappedInflater;
    }
}
