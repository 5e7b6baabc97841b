package app.registration;

import com.garnolio.icommunity.presentation.ui.public_area_emaar.IxraNexEmaarActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a IxraNexEmaarActivity.
 */
public interface RegistrationActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectIxraNexEmaarActivity(IxraNexEmaarActivity activity);
}
