/*
 * Builds the country picker view for AndroidView. It inflates the layout, registers a change
 * listener that holds both the shared state and the picker, and then seeds that state with the
 * picker's current code.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.MutableState

import com.hbb20.CountryCodePicker
import com.garnolio.pre.R

import ui.countrycode.CountryCodeChangeListener

internal class CountryPickerFactory(
    private val countryCode: MutableState<String>
) : (Context) -> View {
    override fun invoke(context: Context): View {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.country_picker, null, false)

        val ccp = v.findViewById<CountryCodePicker>(R.id.countryCodePicker)
        ccp.setOnCountryChangeListener(
            CountryCodeChangeListener(countryCode, ccp)
        )
        // This runs after the listener is registered, so the state already holds a code such as
        // +44 before the user changes the country.
        countryCode.value = ccp.selectedCountryCodeWithPlus
        return v
    }
}
