/*
 * Registered on a CountryCodePicker, it writes each newly chosen code, such as "+20", into the
 * owner-registration view model's country code.
 */
package listeners;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info.RegisterOwnerInfoViewModel;

public final class CountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    /**
     * Must be non-null: onCountrySelected uses it without a check.
     */
    public final RegisterOwnerInfoViewModel viewModel;
    public final CountryCodePicker countryCodePicker;

    public CountryChangeListener(RegisterOwnerInfoViewModel viewModel, CountryCodePicker countryCodePicker) {
        this.viewModel = viewModel;
        this.countryCodePicker = countryCodePicker;
    }

    // Copies the picker's selected country code (with leading plus) into the view model.
    @Override
    public final void onCountrySelected() {
        this.viewModel.getCountryCode().setValue(this.countryCodePicker.getSelectedCountryCodeWithPlus());
    }
}
