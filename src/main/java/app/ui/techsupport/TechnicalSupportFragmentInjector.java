/*
 * Cast target for BaseTechnicalSupportFragment's component; the method injects the members of the
 * given TechnicalSupportFragment.
 */
package app.ui.techsupport;

import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportFragment;

public interface TechnicalSupportFragmentInjector {
    void injectTechnicalSupportFragment(TechnicalSupportFragment fragment);
}
