/*
 * Declares a method that injects dependencies into a ReservationsActivity.
 */
package app.reservations;

import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity;

public interface ReservationsInjector {

    void injectReservationsActivity(ReservationsActivity activity);
}
