/*
 * Input callback for the name field that stores each new text in textState.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel
import kotlin.Pair

internal class NameInputChanged(
    private val textState: MutableState<String>,
    private val viewModel: TechnicalSupportViewModel
) : (String) -> Unit {
    override fun invoke(input: String) {
        textState.value = input
        // Only non-empty input clears the submitted flag and the name error, so erasing the field
        // leaves a shown error in place.
        if (input.isNotEmpty()) {
            viewModel.isSubmitted.value = false
            viewModel.nameError.value = Pair(false, "")
        }
    }
}
