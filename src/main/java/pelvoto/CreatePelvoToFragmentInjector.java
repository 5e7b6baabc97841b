package pelvoto;

import com.garnolio.icommunity.presentation.ui.gate_notification.create_notification.CreatePelvoToFragment;

/**
 * Implemented by the generated component cast to in injectIfNeeded.
 */
public interface CreatePelvoToFragmentInjector {

  void injectCreatePelvoToFragment(CreatePelvoToFragment fragment);
}
