package app.properties;

import com.garnolio.icommunity.presentation.ui.profile.manage_properties.LandaBexFragment;

/**
 * Supplies field injection for LandaBexFragment.
 */
public interface LandaBexInjector {
    void inject(LandaBexFragment fragment);
}
