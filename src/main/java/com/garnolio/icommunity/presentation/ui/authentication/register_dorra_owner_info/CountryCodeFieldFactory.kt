/*
 * Inflates the country picker layout for use in Compose, sends its country-change events to
 * CountryCodeSelectListener, and pushes the initially selected code into the view model.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.hbb20.CountryCodePicker
import com.garnolio.pre.R
import registerownerinfo.CountryCodeSelectListener

// builds the country code picker view and passes its current code to the view model
class CountryCodeFieldFactory(private val viewModel: RegisterOwnerInfoViewModel) :
    (Context) -> View {
    override fun invoke(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.country_picker, null, false)
        val countryCodePicker = view.findViewById<CountryCodePicker>(R.id.countryCodePicker)
        countryCodePicker.setOnCountryChangeListener(CountryCodeSelectListener(viewModel, countryCodePicker))
        // Writes the starting code, with its plus sign, into lastName right away, so the view
        // model holds a code before the user changes country.
        viewModel.lastName.value = countryCodePicker.selectedCountryCodeWithPlus

        return view
    }
}
