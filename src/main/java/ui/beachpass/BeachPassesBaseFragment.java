/*
 * Gives the beach-pass listing fragment a wrapped context and injects it once when it attaches.
 * Each onAttach overload first builds the context wrapper lazily from the host context. It then
 * calls injectIfNeeded, which casts the fragment component to BeachPassesInjector and passes this
 * fragment in. The concrete subclass must therefore be BeachPassesFragment, or the cast fails.
 * Both getContext and onGetLayoutInflater hand out the wrapped context instead of the raw host
 * context.
 */
package ui.beachpass;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;


import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.beach_pass.listing.BeachPassesFragment;



public abstract class BeachPassesBaseFragment extends BaseFragment {

    /**
     * Built once, on the first attach or the first getContext call while a host context exists,
     * and never reset, so a later attach reuses it.
     */
    public ContextWrapper componentManager;
    /**
     * Copied from the context-fix flag when the wrapper is built; while true, getContext keeps
     * returning the wrapper even after the host context has gone null.
     */
    public boolean contextReady;

    /**
     * Returns a cloned {@link LayoutInflater} that uses the fragment's component context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Returns the fragment's component context, or null when not attached.
     */
    @Override
    public final Context getContext() {
        // Null only when there is no host context and the flag is off; after detach with
        // contextReady true, the earlier wrapper is still returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public boolean injected = false;

    /**
     * Injects this fragment once.
     */
    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a nested call made while inject runs does not inject a
            // second time.
            injected = true;
            ((BeachPassesInjector) generatedComponent()).inject((BeachPassesFragment) this);
        }
    }

    private void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A repeat attach must come from the activity the existing wrapper was built on; a
        // different activity fails this check and attaching stops.
        Preconditions.checkState(
                componentManager == null
                        || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureComponentManager();
        injectIfNeeded();
    }


    @Override
    public final void onAttach(Context context) {
        // Both calls do nothing once done, so running them again after the Activity overload is
        // harmless.
        super.onAttach(context);
        ensureComponentManager();
        injectIfNeeded();
    }
}
