/*
 * Declares a single method that takes a PublicAreaHomeFragment to inject its dependencies.
 */
package publicarea;

import com.garnolio.icommunity.presentation.ui.public_area_emaar.home.PublicAreaHomeFragment;

public interface PublicAreaHomeFragmentInjector {

  void injectPublicAreaHomeFragment(PublicAreaHomeFragment fragment);
}
