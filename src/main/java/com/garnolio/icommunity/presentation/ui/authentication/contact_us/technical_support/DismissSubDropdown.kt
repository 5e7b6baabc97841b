/*
 * A no-argument callback that closes the sub dropdown by setting the given expanded state to
 * false.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.runtime.MutableState

internal class DismissSubDropdown(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
