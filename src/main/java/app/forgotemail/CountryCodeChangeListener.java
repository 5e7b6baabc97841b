/*
 * Passes country picks from a CountryCodePicker into ForgotEmailViewModel: each time the picker
 * reports a new country, the selected code is written into the view model.
 */
package app.forgotemail;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.authentication.forgot_email.ForgotEmailViewModel;

public final class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {
    public final ForgotEmailViewModel viewModel;
    public final CountryCodePicker countryCodePicker;

    public CountryCodeChangeListener(ForgotEmailViewModel viewModel, CountryCodePicker countryCodePicker) {
        this.viewModel = viewModel;
        this.countryCodePicker = countryCodePicker;
    }

    @Override
    public final void onCountrySelected() {
        ForgotEmailViewModel viewModel = this.viewModel;
        // Returns the code with its leading plus, such as "+44", and that string is set as the
        // value held by getEmail().
        String selectedCountryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        viewModel.getEmail().setValue(selectedCountryCode);
    }
}
