/*
 * Hosts the view from CountryPickerFactory, centred in the form's column; AndroidView calls the
 * factory when it creates the view, so the listener wiring and the seeding of the country code
 * happen then, not on every recomposition.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun ColumnScope.CountryPickerView(viewModel: RegisterOwnerInfoViewModel) {
    AndroidView(
        modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
        factory =CountryPickerFactory(viewModel),
    )
}
