package app.properties;

import com.garnolio.icommunity.presentation.ui.manage_properties.ManagePropertiesActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a ManagePropertiesActivity.
 */
public interface PropertiesActivityInjector {

    /**
     * Must be implemented by whatever generatedComponent() returns, or the cast throws
     * ClassCastException.
     */
    void injectManagePropertiesActivity(ManagePropertiesActivity activity);
}
