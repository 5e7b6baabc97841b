package notifications;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsFragment;

import zh.g_2;

/**
 * Base for the notifications fragment; wires the context wrapper and one-time injection.
 */
public abstract class NotificationsBaseFragment extends BaseFragment {

  public boolean injected = false;

  public g_2 componentContext;

  public boolean contextFallbackAllowed;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Fails when reattached to a different activity than the stored wrapper holds.
    ak.a_2.p(
        componentContext == null || zh.f_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // Wrapper must exist before injection so injected objects see it.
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
      // Created only once; the fallback flag is fixed at this moment.
      componentContext = new g_2(super.getContext(), this);
      contextFallbackAllowed = wh.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null only when detached and the fallback flag was not set.
    if (super.getContext() == null && !contextFallbackAllowed) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  public final void injectIfNeeded() {
    if (!injected) {
      // Flag set first so both attach overloads inject only once.
      injected = true;
      ((NotificationsFragmentInjector) generatedComponent()).injectNotificationsFragment(
          (NotificationsFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Inflated views get a context wrapped around this fragment.
    return layoutInflater.cloneInContext(new g_2(layoutInflater, this));
  }
}
