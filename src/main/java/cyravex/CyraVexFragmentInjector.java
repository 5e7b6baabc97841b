package cyravex;

import com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info.CyraVexFragment;

/**
 * Implemented by the generated component cast to in injectIfNeeded.
 */
public interface CyraVexFragmentInjector {

  void injectCyraVexFragment(CyraVexFragment fragment);
}
