/*
 * Injection entry point for NotificationsActivity, reached by casting the activity's generated
 * component.
 */
package notifications;

import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsActivity;

public interface NotificationsActivityInjector {

  void injectNotificationsActivity(NotificationsActivity activity);
}
