package app.services;

import android.content.Context;

public final class ServicesActivityContextListener implements c.b_2 {
  public final ServicesActivityBase activity;

  public ServicesActivityContextListener(ServicesActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void a(Context context) {
    activity.inject();
  }
}
