/*
 * Copies the picker's newly selected dialling code into the invite view's view model whenever the
 * country changes. The write is skipped when the view has no view model or its countryCode state
 * is null. Otherwise the state receives the code as a string that keeps its plus sign, such as
 * "+44".
 */
package app.invitehousehold;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.InviteHouseholdMemberView;
import com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.InviteHouseholdMemberViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {

    public final InviteHouseholdMemberView view;

    public final CountryCodePicker picker;

    public CountryCodeChangeListener(InviteHouseholdMemberView inviteHouseholdMemberView, CountryCodePicker countryCodePicker) {
        this.view = inviteHouseholdMemberView;
        this.picker = countryCodePicker;
    }

    @Override // com.hbb20.CountryCodePicker.OnCountryChangeListener
    public final void onCountrySelected() {
        MutableState exposedMutableLiveData;
        InviteHouseholdMemberView memberView = this.view;
        CountryCodePicker countryPicker = this.picker;
        // Throws at once if the captured view is null, before the picker is touched.
        Intrinsics.checkNotNullParameter(memberView, "this$0");
        InviteHouseholdMemberViewModel viewModel = memberView.getViewModel();
        if (viewModel != null) {
            exposedMutableLiveData = viewModel.getCountryCode();
        } else {
            exposedMutableLiveData = null;
        }
        if (exposedMutableLiveData != null) {
            String selectedCountryCodeWithPlus = countryPicker.getSelectedCountryCodeWithPlus();
            // A null code from the picker throws here rather than being stored in the state.
            Intrinsics.checkNotNullExpressionValue(selectedCountryCodeWithPlus, "getSelectedCountryCodeWithPlus(...)");
            exposedMutableLiveData.setValue(selectedCountryCodeWithPlus);
        }
    }
}
