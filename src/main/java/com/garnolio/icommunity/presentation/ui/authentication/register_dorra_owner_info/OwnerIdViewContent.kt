package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import ui.Alignment

/**
 * Composable body that hosts the country code picker centred horizontally.
 */
class OwnerIdViewContent(private val viewModel: CyraVexViewModel) :
    (Composer?, Int) -> Unit {
    override fun invoke(
        composer: Composer?,
        i: Int
    ) {
        // When the changed bits show no input changed and the composer is skipping, the previous
        // output is kept instead of rebuilding the picker.
        if ((i and 0xB) == 2 && composer!!.skipping) composer.skipToGroupEnd() else {
            AndroidView(CountryCodeFieldFactory(viewModel), HorizontalAlignElement(Alignment.CenterHorizontally))
        }
    }
}
