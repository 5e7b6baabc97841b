/*
 * Builds the native country code picker for the Compose form: it inflates the picker layout,
 * routes the picker's country changes to a listener that holds the view model, and copies the
 * picker's starting selection into the view model's country code.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.hbb20.CountryCodePicker
import com.garnolio.pre.R
import listeners.CountryChangeListener

internal class CountryPickerFactory(
    private val viewModel: RegisterOwnerInfoViewModel
) : Function1<Context, View> {
    override fun invoke(p1: Context): View {
        // With a null parent and attachToRoot false, the inflated root stays detached, and
        // AndroidView attaches it.
        val root =
            LayoutInflater.from(p1).inflate(R.layout.country_picker, null, false)
        val countryCodePicker =
            root.findViewById<CountryCodePicker>(R.id.countryCodePicker)
        countryCodePicker.setOnCountryChangeListener(
            CountryChangeListener(
                viewModel,
                countryCodePicker
            )
        )
        // This runs once, when the view is built, so the view model has a code even if the user
        // never picks a country; the value keeps its plus sign, e.g. "+1".
        viewModel.countryCode.value =
            countryCodePicker.selectedCountryCodeWithPlus
        return root
    }
}
