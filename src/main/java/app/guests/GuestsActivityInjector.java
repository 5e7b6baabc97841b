package app.guests;

import com.garnolio.icommunity.presentation.ui.gate_notification.PelvoToActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a PelvoToActivity.
 */
public interface GuestsActivityInjector {

    /**
     * One method per injectable activity type. Another activity needs its own method.
     */
    void injectPelvoToActivity(PelvoToActivity activity);
}
