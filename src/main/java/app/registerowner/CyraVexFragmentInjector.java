package app.registerowner;

import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.CyraVexFragment;

/**
 * Implemented by the generated component to inject the owner-info fragment.
 */
public interface CyraVexFragmentInjector {
    void injectCyraVexFragment(CyraVexFragment cyraVexFragment);
}
