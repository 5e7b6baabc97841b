/*
 * Attach-time setup for the shop fragment. A ContextWrapper is built lazily, checked against the
 * attaching activity, returned from getContext and used for view inflation. ShopFragmentInjector
 * is then invoked on this fragment a single time. Each onAttach runs super.onAttach first, then
 * ensures the wrapper, then injects, so injection always sees an existing wrapper.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop.ShopFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltShopFragment extends BaseFragment {
    public boolean injected = false;
    public ContextWrapper componentManager;
    public boolean needsContextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper manager = this.componentManager;
        // Re-attaching to the same activity is accepted; only a different activity found behind
        // the existing wrapper triggers the failure.
        Preconditions.checkState(manager == null || FragmentComponentManager.findActivity(manager) == activity,
                                "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectIfNeeded();
    }

    private void ensureComponentManager() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read only here, so it keeps the value seen when the wrapper was first
            // created.
            this.needsContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.needsContextWrapper) {
            return null;
        } else {
            this.ensureComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void injectIfNeeded() {
        // injects only once
        if (!this.injected) {
            // Marking before injecting keeps a call that arrives through the other onAttach
            // overload from injecting a second time.
            this.injected = true;
            ShopFragmentInjector injector = (ShopFragmentInjector) generatedComponent();
            injector.injectShopFragment((ShopFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        LayoutInflater wrappedInflater = inflater.cloneInContext(wrapper);
        return wrappedInflater;
    }
}
