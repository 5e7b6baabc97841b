/*
 * Implemented by the component to fill a ManagePropertiesFragment's injected fields.
 */
package manageproperties;

import com.garnolio.icommunity.presentation.ui.manage_properties.listing.ManagePropertiesFragment;

public interface ManagePropertiesInjector {

    void injectManageProperties(
            ManagePropertiesFragment managePropertiesFragment);
}
