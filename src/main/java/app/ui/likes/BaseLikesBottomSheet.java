/*
 * Gives a bottom sheet dialog Hilt support. It owns a lazily created FragmentComponentManager and
 * wraps its context and inflater so that lookups reach that component. It injects the
 * ViewLikesFragment subclass on first attach, and its view model factory is wrapped so view models
 * can be built from the component.
 */
package app.ui.likes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseLikesBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
        public ContextWrapper componentManager;
        /**
         * volatile together with componentManagerLock lets generatedComponent's double-checked
         * creation publish a fully built manager to other threads.
         */
        public volatile FragmentComponentManager activityComponentManager;
        public boolean disableGetContext;
    public final Object componentManagerLock;

    public boolean injected;
        @Override
        public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
            ContextWrapper componentManager = this.componentManager;
            boolean checkState = false;
            // The cached wrapper must belong to this activity; a sheet re-attached to another
            // activity fails the check with IllegalStateException.
            if (componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity) {
        checkState = true;
    }
            Preconditions.checkState(checkState, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureComponentManager();
    if (!this.injected) {
        // The flag is set before the call, so injection runs at most once per instance; the cast
        // fails unless the concrete class is ViewLikesFragment.
        this.injected = true;
        ViewLikesFragment fragment = (ViewLikesFragment) this;
        ((ViewLikesComponentInjector) this.generatedComponent()).injectViewLikesFragment();
    }
}
public final void ensureComponentManager() {
        if (this.componentManager == null) {
        this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        // Cached alongside the wrapper, so getContext keeps using the flag read at first attach.
        this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
}
@Override
public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
}


        public BaseLikesBottomSheet() {
super();
        this.componentManagerLock = new Object();
        this.injected = false;
}

@Override
public final void onAttach(@NonNull Context context) {
    // Fragment.onAttach(Context) may already have run the Activity overload; the null check and
    // the injected flag keep this second pass from redoing any work.
    super.onAttach(context);
    this.ensureComponentManager();
    if (!this.injected) {
        this.injected = true;
        ViewLikesFragment fragment = (ViewLikesFragment) this;
        ((ViewLikesComponentInjector) this.generatedComponent()).injectViewLikesFragment();
    }
}

@Override
public final Object generatedComponent() {
    if (this.activityComponentManager == null) {
        // The lock is only taken while the manager is still null; the second null check stops two
        // threads that both saw null from creating two managers.
        synchronized (this.componentManagerLock) {
            if (this.activityComponentManager == null) {
                this.activityComponentManager = new FragmentComponentManager(this);
            }
        }
    }
    return this.activityComponentManager.generatedComponent();
}

@Override
public final Context getContext() {
    // When detached, super.getContext() is null and so is the result, unless the get-context fix
    // is disabled, in which case the previously created wrapper is returned.
    if (super.getContext() == null && !this.disableGetContext) {
        return null;
    }
    this.ensureComponentManager();
    return this.componentManager;
}

@NonNull
@Override
public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the default one, with the default factory as its
    // delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
}


}
