/*
 * Copies the country picker's selected dialing code, with its plus sign, into the register view
 * model's country code value each time a country is picked.
 */
package app.registerowner;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterOwnerInfoViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {

    public final CountryCodePicker countryCodePicker;

    public final RegisterOwnerInfoViewModel viewModel;

    public CountryCodeChangeListener(RegisterOwnerInfoViewModel registerOwnerInfoViewModel, CountryCodePicker countryCodePicker) {
        this.viewModel = registerOwnerInfoViewModel;
        this.countryCodePicker = countryCodePicker;
    }

    @Override
    public final void onCountrySelected() {
        RegisterOwnerInfoViewModel registerOwnerInfoViewModel = this.viewModel;
        // Throws if the view model reference is null, before the picker is read.
        Intrinsics.checkNotNullParameter(registerOwnerInfoViewModel, "$viewModel");
        // This pushes the code on each selection, so the view model always follows the picker's
        // latest choice.
        registerOwnerInfoViewModel.getCountryCode().setValue(this.countryCodePicker.getSelectedCountryCodeWithPlus());
    }
}
