/*
 * Hosts the Android country picker inside Compose through AndroidView, which builds the view with
 * CountryCodeFieldFactory.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

class OwnerIdViewContent(private val viewModel: RegisterOwnerInfoViewModel) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The view fills the full width, and the picker is centred horizontally within it.
        AndroidView(CountryCodeFieldFactory(viewModel), Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally))
    }
}
