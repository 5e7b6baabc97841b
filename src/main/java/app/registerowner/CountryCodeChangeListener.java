package app.registerowner;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.CyraVexViewModel;

import lj.Intrinsics;

/**
 * Pushes the picker's selection into the view model each time the country changes.
 */
public final class CountryCodeChangeListener implements CountryCodePicker.e_2 {

    public final CountryCodePicker countryCodePicker;

    public final CyraVexViewModel viewModel;

    public CountryCodeChangeListener(CyraVexViewModel cyraVexViewModel, CountryCodePicker countryCodePicker) {
        this.viewModel = cyraVexViewModel;
        this.countryCodePicker = countryCodePicker;
    }

    @Override
    public final void a() {
        CyraVexViewModel cyraVexViewModel = this.viewModel;
        Intrinsics.f(cyraVexViewModel, "$viewModel");
        // Stores the code with its leading plus sign, so for example 971 is stored as "+971".
        cyraVexViewModel.countryCode.setValue(this.countryCodePicker.getSelectedCountryCodeWithPlus());
    }
}
