/*
 * Country-change listener for a phone-code picker. Whenever the user picks a country, it reads the
 * picker's current code and pushes that code into a value held by the registration view model.
 */
package registerownerinfo;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info.RegisterOwnerInfoViewModel;

public final class CountryCodeSelectListener implements CountryCodePicker.OnCountryChangeListener {
    public final RegisterOwnerInfoViewModel viewModel;
    public final CountryCodePicker countryCodePicker;

    // Copies the picker's selected country code (with leading plus) into the view model.
    @Override
    public final void onCountrySelected() {

        // Read at the time of the callback, so it reflects the country just selected.
        String countryCode = this.countryCodePicker.getSelectedCountryCodeWithPlus();

        // Writes the code through getLastName().setValue, which assumes this callback runs on the
        // main thread.
        this.viewModel.getLastName().setValue(countryCode);
    }


    /**
     * Keeps both references so that the callback can read the picker and write to the view model
     * later.
     */
    public CountryCodeSelectListener(RegisterOwnerInfoViewModel viewModel, CountryCodePicker countryCodePicker) {
        this.viewModel = viewModel;
        this.countryCodePicker = countryCodePicker;
    }

}
