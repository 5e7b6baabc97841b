/*
 * Base activity that requests injection as soon as a context becomes available, by registering a
 * listener in its constructor.
 */
package notifications;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsActivity;

public abstract class NotificationsBaseActivity extends BaseActivity {
  public boolean injected = false;

  public NotificationsBaseActivity() {
    // Registered in the constructor, so the listener is in place before any context-available
    // callback can fire.
    addOnContextAvailableListener(new NotificationsActivityContextListener(this));
  }

  @Override
  public final void injectIfNeeded() {
    if (!injected) {
      // The flag is set first, so a repeat callback returns without injecting again.
      injected = true;
      ((NotificationsActivityInjector) generatedComponent()).injectNotificationsActivity(
          (NotificationsActivity) this);
    }
  }
}
