/*
 * Wraps the fragment's context in a component context wrapper created on first attach and returned
 * from getContext, and gives the layout inflater a wrapped context too. Each onAttach overload
 * sets up the wrapper and then injects, and the injected flag lets the injector run at most once
 * per instance even if attach repeats.
 */
package app.invitehousehold;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.InviteHouseholdMemberFragment;

/**
 * Hands out a component context wrapper as its context and injects InviteHouseholdMemberFragment
 * once on attach.
 */
public abstract class InviteHouseholdMemberFragmentBase extends BaseFragment {

    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // On a repeat attach the existing wrapper must lead back to the same activity; any other
        // activity fails the check.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    /**
     * Created once by initComponentContext and kept by this class from then on; getContext hands
     * it out.
     */
    public ContextWrapper componentManager;
    public boolean hasContext;

    private void initComponentContext() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            // hasContext stores whether the fragment-context fix is disabled, read at the same
            // moment the wrapper is built.
            this.hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returning null here matches a detached fragment; with the fix disabled, the method falls
        // through and returns the stored wrapper.
        if (super.getContext() == null && !this.hasContext) {
            return null;
        }
        initComponentContext();
        return this.componentManager;
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            InviteHouseholdMemberInjector injector =
                    (InviteHouseholdMemberInjector) generatedComponent();
            // The cast requires this object to be an InviteHouseholdMemberFragment and the
            // component to implement InviteHouseholdMemberInjector.
            injector.inject((InviteHouseholdMemberFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater superInflater = super.onGetLayoutInflater(bundle);
        Context injectedContext = FragmentComponentManager.createContextWrapper(superInflater, this);
        return superInflater.cloneInContext(injectedContext);
    }
}
