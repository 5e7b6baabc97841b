package app.guests;

import com.garnolio.icommunity.presentation.ui.gate_notification.GateNotificationActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a GateNotificationActivity.
 */
public interface GuestsActivityInjector {

    /**
     * Fills the injected members of the given activity, which the caller passes already cast to
     * GateNotificationActivity.
     */
    void injectGateNotificationActivity(GateNotificationActivity activity);
}
