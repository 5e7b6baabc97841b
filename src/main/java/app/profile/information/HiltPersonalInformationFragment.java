/*
 * Keeps the personal-information fragment's attach wiring in one place. Attaching creates a single
 * ContextWrapper through FragmentComponentManager, and injection runs through
 * PersonalInformationInjector at most once per instance. The same wrapper is what getContext
 * returns, and inflated views get a fresh wrapper around the inflater's context. componentManager
 * and needsContextWrapper are filled together on first use, and nothing here clears them.
 */
package app.profile.information;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.profile.personal_information.PersonalInformationFragment;

public abstract class HiltPersonalInformationFragment extends BaseFragment {
    public boolean injected = false;
    public ContextWrapper componentManager;
    public boolean needsContextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper manager = this.componentManager;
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
            this.needsContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the wrapper exists needsContextWrapper is still false, so an unattached fragment
        // gets null. Otherwise the cached wrapper is returned, and it is created first if absent.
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
            this.injected = true;
            // The cast fails with ClassCastException unless the component implements
            // PersonalInformationInjector. The next line fails the same way unless this object is
            // a PersonalInformationFragment.
            PersonalInformationInjector injector = (PersonalInformationInjector) generatedComponent();
            injector.injectPersonalInformationFragment((PersonalInformationFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built on every call instead of reusing componentManager. cloneInContext
        // returns a copy and leaves the original inflater as it was.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        LayoutInflater wrappedInflater = inflater.cloneInContext(wrapper);
        return wrappedInflater;
    }
}
