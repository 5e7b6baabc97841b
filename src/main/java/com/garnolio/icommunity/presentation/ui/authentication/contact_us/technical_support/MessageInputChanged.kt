/*
 * Input callback for the message field that copies every new text, empty included, into textState.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.runtime.MutableState

internal class MessageInputChanged(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        textState.value = input
    }
}
