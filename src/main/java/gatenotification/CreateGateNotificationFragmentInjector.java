/*
 * Declares the one method through which a CreateGateNotificationFragment gets its dependencies
 * injected.
 */
package gatenotification;

import com.garnolio.icommunity.presentation.ui.gate_notification.create_notification.CreateGateNotificationFragment;

public interface CreateGateNotificationFragmentInjector {

  void injectCreateGateNotificationFragment(CreateGateNotificationFragment fragment);
}
