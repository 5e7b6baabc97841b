/*
 * Injector contract used through the cast component to inject a `CreateGatePassFragment`.
 */
package app.gatepass;

import com.garnolio.icommunity.presentation.ui.gate_pass.create_pass.CreateGatePassFragment;

public interface CreateGatePassFragmentInjector {
    void injectCreateGatePassFragment(CreateGatePassFragment createGatePassFragment);
}
