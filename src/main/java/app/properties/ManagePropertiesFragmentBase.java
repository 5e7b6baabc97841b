/*
 * Injection base for ManagePropertiesFragment, following the Hilt fragment pattern. Attaching
 * creates one ContextWrapper around the host context, then fields are injected a single time
 * through generatedComponent() cast to ManagePropertiesInjector. A re-attach through the Activity
 * overload must reach the activity the wrapper already points to. getContext and the layout
 * inflater expose the wrapper, so code that uses them reaches the component.
 */
package app.properties;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.profile.manage_properties.ManagePropertiesFragment;

public abstract class ManagePropertiesFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    /**
     * Read once, when the wrapper is created; it decides whether getContext may return the wrapper
     * while the fragment is detached.
     */
    public boolean contextFixDisabled;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        boolean preconditions;
        if(componentManager != null) {
            // Compares by identity, so a different activity instance, even one of the same class,
            // fails checkState.
            preconditions = FragmentComponentManager.findActivity(componentManager) == activity;
        } else {
            preconditions = true;
        }

        Preconditions.checkState(preconditions, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentManager();
        this.injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentManager();
        this.injectIfNeeded();
    }

    private void initComponentManager() {
        // Later calls keep the first wrapper, so it stays bound to the context of the first
        // attach.
        if(this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        Context baseContext = super.getContext();
        if(baseContext == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.initComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void injectIfNeeded() {
        if(!this.injected) {
            // Marked first, so injection happens at most once across both onAttach overloads.
            this.injected = true;
            ((ManagePropertiesInjector)this.generatedComponent()).inject((ManagePropertiesFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext gives a new inflater over the wrapper and leaves the original inflater as
        // it was.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
