/*
 * Declares the one call that injects a ManagePropertiesFragment.
 */
package app.properties;

import com.garnolio.icommunity.presentation.ui.profile.manage_properties.ManagePropertiesFragment;

public interface ManagePropertiesInjector {
    void inject(ManagePropertiesFragment fragment);
}
