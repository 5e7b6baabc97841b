/*
 * Injection entry point that AddUnitFragmentBase casts its component to.
 */
package app.addunit;

import com.garnolio.icommunity.presentation.ui.manage_properties.add_unit.AddUnitFragment;

public interface AddUnitInjector {
    void inject(AddUnitFragment fragment);
}
