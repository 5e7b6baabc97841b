package app.velvanex;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.VelvaNexMemberView;
import com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.VelvaNexMemberViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the picker's selected country code into the view model's countryCode whenever the country
 * changes.
 */
public final class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {

    public final VelvaNexMemberView view;

    public final CountryCodePicker picker;

    public CountryCodeChangeListener(VelvaNexMemberView velvaNexMemberView, CountryCodePicker countryCodePicker) {
        this.view = velvaNexMemberView;
        this.picker = countryCodePicker;
    }

    @Override // com.hbb20.CountryCodePicker.OnCountryChangeListener
    public final void onCountrySelected() {
        MutableState exposedMutableLiveData;
        VelvaNexMemberView memberView = this.view;
        CountryCodePicker countryPicker = this.picker;
        Intrinsics.checkNotNullParameter(memberView, "this$0");
        VelvaNexMemberViewModel viewModel = memberView.getViewModel();
        // With no view model yet, the selection is dropped rather than queued.
        if (viewModel != null) {
            exposedMutableLiveData = viewModel.getCountryCode();
        } else {
            exposedMutableLiveData = null;
        }
        if (exposedMutableLiveData != null) {
            // The value carries the plus sign, so code 1 is stored as "+1".
            String selectedCountryCodeWithPlus = countryPicker.getSelectedCountryCodeWithPlus();
            // Throws instead of storing null if the picker returns none.
            Intrinsics.checkNotNullExpressionValue(selectedCountryCodeWithPlus, "getSelectedCountryCodeWithPlus(...)");
            exposedMutableLiveData.setValue(selectedCountryCodeWithPlus);
        }
    }
}
