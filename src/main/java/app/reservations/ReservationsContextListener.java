/*
 * Holds the reservations base activity and asks it to inject itself once the activity has a
 * context; the base's flag makes later calls do nothing.
 */
package app.reservations;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ReservationsContextListener implements OnContextAvailableListener {
    public final ReservationsActivityBase component;

    public ReservationsContextListener(ReservationsActivityBase reservationsActivityBase) {
        this.component = reservationsActivityBase;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.component.injectIfNeeded();
    }
}
