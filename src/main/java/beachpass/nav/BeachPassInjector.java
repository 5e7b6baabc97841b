/*
 * Declares the one call that injects a CreateBeachPassFragment.
 */
package beachpass.nav;

import com.garnolio.icommunity.presentation.ui.beach_pass.create_pass.CreateBeachPassFragment;

public interface BeachPassInjector {
    void inject(CreateBeachPassFragment createBeachPassFragment);
}
