/*
 * Base for NotificationsFragment that sets up a fragment-bound context wrapper on attach and
 * injects the fragment once through the generated component. getContext and the inflater both
 * serve that wrapper. The two onAttach overloads share the same guarded helpers, so the first
 * attach does the work and any later one adds nothing.
 */
package notifications;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class NotificationsBaseFragment extends BaseFragment {

  public boolean injected = false;

  /**
   * Created lazily on the first attach or getContext call, and kept for the fragment's lifetime.
   */
  public ContextWrapper componentContext;

  /**
   * Read from Hilt's flag when the wrapper is built; when true, getContext returns the wrapper
   * even without a host context.
   */
  public boolean contextFallbackAllowed;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Throws IllegalStateException if a wrapper exists and its activity is not the one attaching
    // now.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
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
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFallbackAllowed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach this returns null unless the fallback flag is set.
    if (super.getContext() == null && !contextFallbackAllowed) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  public final void injectIfNeeded() {
    if (!injected) {
      // Marked first, so any further call is a no-op.
      injected = true;
      ((NotificationsFragmentInjector) generatedComponent()).injectNotificationsFragment(
          (NotificationsFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Views inflated through this inflater get a context tied to the fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
