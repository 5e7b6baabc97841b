/*
 * Places the country picker view inside a Compose column, centered horizontally, and binds it to
 * the caller's country code state.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun ColumnScope.CountryCodeSelector(
    countryCode: MutableState<String>
) {
    // The factory is keyed on the state object, so it is rebuilt only when a different
    // MutableState instance is passed in, not when the string inside it changes.
    val factory = remember(countryCode) { CountryPickerFactory(countryCode) }
    AndroidView(factory = factory, modifier = Modifier.align(Alignment.CenterHorizontally))
}
