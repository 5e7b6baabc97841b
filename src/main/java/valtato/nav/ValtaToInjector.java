package valtato.nav;

import com.garnolio.icommunity.presentation.ui.beach_pass.create_pass.CreateValtaToFragment;

/**
 * Lets the generated component inject dependencies into the create-pass fragment.
 */
public interface ValtaToInjector {
    void inject(CreateValtaToFragment createValtaToFragment);
}
