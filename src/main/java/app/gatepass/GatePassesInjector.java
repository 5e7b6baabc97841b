/*
 * Injection entry point resolved by GatePassesFragmentBase from its component.
 */
package app.gatepass;

import com.garnolio.icommunity.presentation.ui.gate_pass.listing.GatePassesFragment;

public interface GatePassesInjector {
    void inject(GatePassesFragment fragment);
}
