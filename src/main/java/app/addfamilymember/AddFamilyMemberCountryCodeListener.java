/*
 * Copies the dialing code selected in a CountryCodePicker into the AddFamilyMemberViewModel
 * whenever the country changes. The value goes into the holder returned by getRelationship(). The
 * picker and the view model are both fixed at construction.
 */
package app.addfamilymember;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.authentication.add_family_member.AddFamilyMemberViewModel;

public final class AddFamilyMemberCountryCodeListener implements CountryCodePicker.OnCountryChangeListener {
    public final CountryCodePicker $countryCodePicker;
    public final AddFamilyMemberViewModel $viewModel;

    public AddFamilyMemberCountryCodeListener(AddFamilyMemberViewModel addFamilyMemberViewModel, CountryCodePicker countryCodePicker) {
        this.$viewModel = addFamilyMemberViewModel;
        this.$countryCodePicker = countryCodePicker;
    }

    // Pushes the newly selected dialing code (with leading '+') into the view model.
    @Override
    public final void onCountrySelected() {
        AddFamilyMemberViewModel addFamilyMemberViewModel = this.$viewModel;
        // The code is read from the picker inside the callback, so it matches the country that
        // triggered this call, with its leading plus sign kept.
        String selectedCountryCodeWithPlus = this.$countryCodePicker.getSelectedCountryCodeWithPlus();
        addFamilyMemberViewModel.getRelationship().setValue(selectedCountryCodeWithPlus);
    }
}
