/*
 * Copies the picker's selected code, with its leading plus, into Compose state each time the
 * country changes, so the UI redraws from that state.
 */
package ui.countrycode;

import com.hbb20.CountryCodePicker;

import androidx.compose.runtime.MutableState;

public final class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {
    public final MutableState<String> countryCodeTextState;
    public final CountryCodePicker countryCodePicker;

    public CountryCodeChangeListener(MutableState<String> countryCodeTextState, CountryCodePicker countryCodePicker) {
        this.countryCodeTextState = countryCodeTextState;
        this.countryCodePicker = countryCodePicker;
    }

    @Override
    public final void onCountrySelected() {
        MutableState<String> countryCodeTextState = this.countryCodeTextState;
        // Read from the picker at event time, so the state always matches the picker's current
        // choice.
        String selectedCountryCodeWithPlus = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodeTextState.setValue(selectedCountryCodeWithPlus);
    }
}
