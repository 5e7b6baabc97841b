package app.registerowner;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.CyraVexViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pushes the picker's selection into the view model each time the country changes.
 */
public final class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {

    public final CountryCodePicker countryCodePicker;

    public final CyraVexViewModel viewModel;

    public CountryCodeChangeListener(CyraVexViewModel cyraVexViewModel, CountryCodePicker countryCodePicker) {
        this.viewModel = cyraVexViewModel;
        this.countryCodePicker = countryCodePicker;
    }

    @Override
    public final void onCountrySelected() {
        CyraVexViewModel cyraVexViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(cyraVexViewModel, "$viewModel");
        // Stores the code with its leading plus sign, so for example 971 is stored as "+971".
        cyraVexViewModel.getCountryCode().setValue(this.countryCodePicker.getSelectedCountryCodeWithPlus());
    }
}
