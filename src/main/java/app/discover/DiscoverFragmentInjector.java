/*
 * Declares the single injection call used by DiscoverFragmentBase for DiscoverFragment.
 */
package app.discover;

import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.discover.DiscoverFragment;

public interface DiscoverFragmentInjector {
  void injectDiscoverFragment(DiscoverFragment discoverFragment);

}
