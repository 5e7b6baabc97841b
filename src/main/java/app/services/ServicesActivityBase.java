/*
 * Base activity for the services screen that injects itself once its context becomes available,
 * using ServicesActivityInjector.
 */
package app.services;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity;

public abstract class ServicesActivityBase extends BaseActivity {
  public boolean injected = false;

  public ServicesActivityBase() {
    // Registering the listener in the constructor ensures injection runs as soon as the activity
    // has a context.
    addOnContextAvailableListener(new ServicesActivityContextListener(this));
  }

  @Override
  public final void injectIfNeeded() {
    // The flag keeps injection to one run, even if the context-available callback fires more than
    // once.
    if (!injected) {
      injected = true;
      ((ServicesActivityInjector)this.generatedComponent()).injectServicesActivity(((ServicesActivity)this));
    }
  }
}
