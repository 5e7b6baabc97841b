/*
 * Supplies the maintenance payment plan fragment with its injection component. On attach, the host
 * context is wrapped once in a FragmentComponentManager context, and the fragment is injected once
 * via MaintenancePaymentPlanFragmentInjector. After that, getContext returns the wrapper and
 * onGetLayoutInflater clones the inflater around a fragment-bound wrapper. Wrapping and injection
 * are each guarded by a field, componentManager or injected, so repeated lifecycle callbacks cause
 * no repeated work.
 */
package app.maintenancepayment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan.MaintenancePaymentPlanFragment;


public abstract class MaintenancePaymentPlanFragmentBase extends BaseFragment {
  public ContextWrapper componentManager;

  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing wrapper whose activity differs from the one now attaching causes checkState to
    // throw, rather than silently mixing two activities.
    Preconditions.checkState(componentManager == null ||
        FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    generateComponent();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    generateComponent();
    injectIfNeeded();
  }

  private void generateComponent() {
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured at the same time as the wrapper. Before the first wrapper exists it is false,
      // which makes getContext return null for a null host.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A null host context yields null unless the flag is set. In that case, or once a host exists,
    // the lazily built wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    generateComponent();
    return componentManager;
  }

  public boolean disableGetContextFix;

  @Override
  public final void injectIfNeeded() {
    if (!injected) {
      // Flipping the flag before the call makes injection one-shot. The cast assumes the runtime
      // class is MaintenancePaymentPlanFragment.
      injected = true;
      ((MaintenancePaymentPlanFragmentInjector)this.generatedComponent()).injectMaintenancePaymentPlanFragment(((MaintenancePaymentPlanFragment)this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater resolve their context to the fragment's component
    // wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
