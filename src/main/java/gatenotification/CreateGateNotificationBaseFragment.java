/*
 * Base for a Hilt-injected fragment that, on attach, builds one context wrapper bound to this
 * fragment and then injects the concrete CreateGateNotificationFragment through the generated
 * component. Both getContext and the layout inflater hand out that wrapper instead of the host
 * context. Attach has to run before injection or any getContext call. The wrapper and the injected
 * flag are shared state, and each step checks them before acting.
 */
package gatenotification;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.gate_notification.create_notification.CreateGateNotificationFragment;


public abstract class CreateGateNotificationBaseFragment extends BaseFragment {

  /**
   * Set to true before the injector call, so any later attach, or a call made while injection is
   * running, skips injection.
   */
  public boolean injected = false;

  /** Context wrapper for this fragment. */
  public ContextWrapper componentContext;

  /** Lets getContext() return the wrapper while the fragment has no context of its own. */
  public boolean contextFallbackAllowed;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Throws IllegalStateException when a wrapper already exists whose activity differs from the
    // new one. An example is a retained fragment that is re-attached to a recreated activity.
    Preconditions.checkState(
        componentContext == null ||
            FragmentComponentManager.findActivity(componentContext) == activity,

        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    createComponentContext();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    createComponentContext();
    injectIfNeeded();
  }

  private void createComponentContext() {

    if (componentContext == null) {
      // Built only while the field is null, so every later call keeps this first wrapper even if
      // the host context changes.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFallbackAllowed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach super.getContext() is null, so null is returned unless the flag allows falling
    // back to the wrapper.
    if (super.getContext() == null && !contextFallbackAllowed) {
      return null;
    }

    createComponentContext();
    return componentContext;
  }

  @Override
  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((CreateGateNotificationFragmentInjector) generatedComponent()).injectCreateGateNotificationFragment((CreateGateNotificationFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    // The returned clone inflates views with a wrapper tied to this fragment, so inflated views
    // see the fragment-bound context rather than the bare host.
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);

    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
