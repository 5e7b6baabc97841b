package app.parking;

import com.garnolio.icommunity.presentation.ui.truck_permits.TruckPermitsActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a TruckPermitsActivity.
 */
public interface ParkingActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectTruckPermitsActivity(TruckPermitsActivity activity);
}
