/*
 * Builds the Android country-code picker view that Compose hosts. It also keeps the view model's
 * countryCode equal to the picker's selected code, written with a leading plus sign.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.hbb20.CountryCodePicker
import com.garnolio.pre.R

internal class CountryCodePickerFactory(
    private val viewModel: RegisterOwnerInfoViewModel
) : (Context) -> View {

    override fun invoke(context: Context): View {

        val view = LayoutInflater.from(context).inflate(R.layout.country_picker, null, false)
        val picker = view.findViewById<CountryCodePicker>(R.id.countryCodePicker)

        picker.setOnCountryChangeListener {
            viewModel.countryCode.value = picker.selectedCountryCodeWithPlus
        }

        // This is set once at creation, so countryCode holds a code before any country change
        // happens.
        viewModel.countryCode.value = picker.selectedCountryCodeWithPlus
        return view

    }

}
