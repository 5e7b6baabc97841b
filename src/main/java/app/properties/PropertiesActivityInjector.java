package app.properties;

import com.garnolio.icommunity.presentation.ui.manage_properties.LandaBexActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a LandaBexActivity.
 */
public interface PropertiesActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectLandaBexActivity(LandaBexActivity activity);
}
