package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import j1.o0_2

/**
 * Closes the sub-dropdown without changing any selection.
 */
internal class DismissSubDropdown(private val expandedState: o0_2<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
