package app.facilitybooking;

import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a ReservationsActivity.
 */
public interface FacilityBookingActivityInjector {

    /**
     * One method per injectable activity type. Another activity needs its own method.
     */
    void injectReservationsActivity(ReservationsActivity activity);
}
