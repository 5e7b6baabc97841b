/*
 * Writes each string it receives into the shared text state, replacing the previous value.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

class StoreTextAction(private val text : MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
