/*
 * Bridges the activity's context-available callback to the activity's one-time injection.
 */
package notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class NotificationsActivityContextListener implements OnContextAvailableListener {
  /**
   * The activity that registered this listener and receives the injection request.
   */
  public final NotificationsBaseActivity injectorOwner;

  public NotificationsActivityContextListener(NotificationsBaseActivity injectorOwner) {
    this.injectorOwner = injectorOwner;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Safe to repeat; injectIfNeeded guards with its own flag.
    injectorOwner.injectIfNeeded();
  }
}
