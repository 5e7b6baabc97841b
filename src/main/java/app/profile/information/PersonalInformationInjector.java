/*
 * Injection contract used by HiltPersonalInformationFragment, which passes itself here once per
 * instance.
 */
package app.profile.information;

import com.garnolio.icommunity.presentation.ui.profile.personal_information.PersonalInformationFragment;

public interface PersonalInformationInjector {
    void injectPersonalInformationFragment(PersonalInformationFragment fragment);
}
