package app.velrenix;

import com.garnolio.icommunity.presentation.ui.utilities.bills.VelreNixFragment;

/**
 * Implemented by the generated component to inject the utility bills fragment.
 */
public interface VelreNixFragmentInjector {
    void injectVelreNixFragment(VelreNixFragment velreNixFragment);
}
