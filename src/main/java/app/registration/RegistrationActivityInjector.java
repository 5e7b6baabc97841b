package app.registration;

import com.garnolio.icommunity.presentation.ui.public_area_emaar.PublicAreaEmaarActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a PublicAreaEmaarActivity.
 */
public interface RegistrationActivityInjector {

    /**
     * Must be implemented by whatever generatedComponent() returns, or the cast throws
     * ClassCastException.
     */
    void injectPublicAreaEmaarActivity(PublicAreaEmaarActivity activity);
}
