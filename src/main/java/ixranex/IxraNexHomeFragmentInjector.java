package ixranex;

import com.garnolio.icommunity.presentation.ui.public_area_emaar.home.IxraNexHomeFragment;

/**
 * Implemented by the generated component cast to in injectIfNeeded.
 */
public interface IxraNexHomeFragmentInjector {

  void injectIxraNexHomeFragment(IxraNexHomeFragment fragment);
}
