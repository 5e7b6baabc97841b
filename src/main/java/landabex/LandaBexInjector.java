package landabex;

import com.garnolio.icommunity.presentation.ui.manage_properties.listing.LandaBexFragment;

/**
 * Component contract that injects dependencies into LandaBexFragment.
 */
public interface LandaBexInjector {

    void injectLandaBex(
            LandaBexFragment landaBexFragment);
}
