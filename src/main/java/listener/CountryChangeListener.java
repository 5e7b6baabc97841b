package listener;

import com.hbb20.CountryCodePicker;
import com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant.InviteTenantView;
import com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant.InviteTenantViewModel;

/**
 * Copies the invite-tenant picker's selected country code, with its plus sign, into the view
 * model's phone code whenever the country changes.
 */
public final class CountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    /**
     * The view is kept rather than its view model, which is read again at every change.
     */
    public final InviteTenantView view;
    public final CountryCodePicker countryCodePicker;

    public CountryChangeListener(InviteTenantView view, CountryCodePicker countryCodePicker) {
        this.view = view;
        this.countryCodePicker = countryCodePicker;
    }

    @Override
    public final void onCountrySelected() {
        // Reading the view model here means one set on the view after this listener was built is
        // still used.
        InviteTenantViewModel viewModel = this.view.viewModel;
        // With no view model yet, the selection is dropped.
        if (viewModel != null) {
            // The stored code always carries the leading plus sign.
            viewModel.getPhoneCode().setValue(this.countryCodePicker.getSelectedCountryCodeWithPlus());
        }
    }
}
