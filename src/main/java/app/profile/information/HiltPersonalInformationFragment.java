package app.profile.information;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.profile.personal_information.PersonalInformationFragment;

import checks.Preconditions;
import contexts.ComponentContextChecker;
import components.ComponentContextWrapper;
import components.ComponentManagerHelper;

/**
 * Hilt base that builds the component context wrapper and injects the personal information
 * fragment on attach.
 */
public abstract class HiltPersonalInformationFragment extends BaseFragment {
    public boolean injected = false;
    public ComponentContextWrapper componentManager;
    public boolean needsContextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper manager = this.componentManager;
        // A retained fragment reattached to a new activity would keep a stale wrapper, so that
        // case fails here.
        Preconditions.checkState(manager == null || ComponentManagerHelper.unwrap(manager) == activity,
                                "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        ensureComponentManager();
        // Depends on the wrapper made on the line above.
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    private void ensureComponentManager() {
        // Only the first call builds the wrapper and sets needsContextWrapper.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new ComponentContextWrapper(context, this);
            this.needsContextWrapper = ComponentContextChecker.check(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null is returned only before attach when no wrapper is required.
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
            // Set first so injection happens at most once per instance.
            this.injected = true;
            PersonalInformationInjector injector = (PersonalInformationInjector) generatedComponent();
            injector.injectPersonalInformationFragment((PersonalInformationFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater so inflated views resolve the component from this fragment.
        ComponentContextWrapper wrapper = new ComponentContextWrapper(inflater, this);
        LayoutInflater wrappedInflater = inflater.cloneInContext(wrapper);
        return wrappedInflater;
    }
}
