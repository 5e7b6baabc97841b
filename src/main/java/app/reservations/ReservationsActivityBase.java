/*
 * Injects the reservations activity once through the generated component, triggered by a
 * context-available listener added in the constructor.
 */
package app.reservations;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity;

public abstract class ReservationsActivityBase extends BaseActivity {
    public boolean injected = false;

    public ReservationsActivityBase() {
        addOnContextAvailableListener(new ReservationsContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set before injecting, so a reentrant call skips injection.
        if (!injected) {
            injected = true;
            app.facilitybooking.FacilityBookingActivityInjector injector =
                    (app.facilitybooking.FacilityBookingActivityInjector) generatedComponent();
            app.facilitybooking.FacilityBookingActivityInjector reservationsInjector = injector;
            reservationsInjector.injectReservationsActivity((ReservationsActivity) this);
        }
    }
}
