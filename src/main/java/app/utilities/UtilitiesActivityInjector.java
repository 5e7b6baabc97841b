package app.utilities;

import com.garnolio.icommunity.presentation.ui.utilities.UtilitiesActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a UtilitiesActivity.
 */
public interface UtilitiesActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectUtilitiesActivity(UtilitiesActivity activity);
}
