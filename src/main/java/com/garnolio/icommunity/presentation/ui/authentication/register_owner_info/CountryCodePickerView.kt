/*
 * Embeds the country-code picker in a Compose column, centered horizontally; Compose calls the
 * factory to create the view, and the factory binds the view to the view model's countryCode.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun ColumnScope.CountryCodePickerView(viewModel: RegisterOwnerInfoViewModel) {

    AndroidView(
        factory = CountryCodePickerFactory(viewModel = viewModel),
        modifier = Modifier.align(Alignment.CenterHorizontally)
    )

}
