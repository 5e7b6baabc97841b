/*
 * Inflates the country code picker from a layout without a parent view. It sends the picker's
 * country changes to the invite form through CountryChangeListener.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.hbb20.CountryCodePicker
import com.garnolio.pre.R

import kotlin.jvm.internal.Lambda

import listener.CountryChangeListener

internal class CountryPickerFactory(
    private val view: InviteTenantView
) : Lambda<View>(1), Function1<Context, View> {
    override fun invoke(context: Context): View {
        val view1 = LayoutInflater.from(context).inflate(R.layout.country_picker, null, false)
        val cp = view1.findViewById<CountryCodePicker>(R.id.countryCodePicker)
        cp.setOnCountryChangeListener(CountryChangeListener(view, cp))
        // Sets the phone code to the default country before any change event fires. Nothing
        // happens if viewModel is null.
        view.viewModel?.phoneCode?.value = cp.selectedCountryCodeWithPlus
        return view1
    }
}
