/*
 * Injection entry point for NotificationsFragment, reached by casting the fragment's generated
 * component.
 */
package notifications;

import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsFragment;

public interface NotificationsFragmentInjector {

  void injectNotificationsFragment(NotificationsFragment fragment);
}
