/*
 * Bridges the activity's context-available event to ServicesActivityBase.injectIfNeeded, so the
 * activity is injected once a context exists.
 */
package app.services;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ServicesActivityContextListener implements OnContextAvailableListener {
  public final ServicesActivityBase activity;

  public ServicesActivityContextListener(ServicesActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The Context argument is not used. The activity's own injectIfNeeded decides whether
    // injection still has to happen.
    activity.injectIfNeeded();
  }
}
