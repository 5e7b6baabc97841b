/*
 * Declares the one call that injects a ServicesActivity.
 */
package app.services;

import com.garnolio.icommunity.presentation.ui.services.ServicesActivity;

public interface ServicesActivityInjector {
  void injectServicesActivity(ServicesActivity servicesActivity);

}
