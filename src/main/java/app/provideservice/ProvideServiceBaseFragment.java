/*
 * Makes a fragment injectable: either onAttach overload lazily wraps the host context with
 * FragmentComponentManager, then injects once through the generated component cast to
 * ProvideServiceInjector. getContext returns that wrapper, and the inflater is cloned with its own
 * wrapper. Calls share componentManager, parentIsHilt and injected, and the concrete class must be
 * a ProvideServiceFragment.
 */
package app.provideservice;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service.ProvideServiceFragment;

public abstract class ProvideServiceBaseFragment extends BaseFragment {
  /**
   * Prevents a second injection when both attach overloads run.
   */
  public boolean injected = false;
  public ContextWrapper componentManager;
  /**
   * When true, getContext still returns the wrapper after the host context becomes null.
   */
  public boolean parentIsHilt;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when no wrapper exists; later attaches must resolve to the same
    // activity.
    Preconditions.checkState(
        componentManager == null
            || FragmentComponentManager.findActivity(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureInjected();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureInjected();
    injectIfNeeded();
  }

  /**
   * Returns the component context wrapper instead of the plain host context.
   */
  @Override
  public final Context getContext() {
    // A null host context with the flag false gives null.
    if (super.getContext() == null && !parentIsHilt) {
      // No context to retrieve
      return null;
    }
    ensureInjected();
    return componentManager;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is made on each inflater request rather than reusing componentManager.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void ensureInjected() {
    // Later calls keep the first wrapper and flag.
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      parentIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ProvideServiceInjector component = ((ProvideServiceInjector) generatedComponent());
      // A runtime class other than ProvideServiceFragment throws ClassCastException here.
      component.inject((ProvideServiceFragment) this);
    }
  }

}
