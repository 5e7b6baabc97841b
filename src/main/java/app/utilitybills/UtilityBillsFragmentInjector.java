/*
 * Declares the one call that injects a UtilityBillsFragment, given as its argument.
 */
package app.utilitybills;

import com.garnolio.icommunity.presentation.ui.utilities.bills.UtilityBillsFragment;

public interface UtilityBillsFragmentInjector {
    void injectUtilityBillsFragment(UtilityBillsFragment utilityBillsFragment);
}
