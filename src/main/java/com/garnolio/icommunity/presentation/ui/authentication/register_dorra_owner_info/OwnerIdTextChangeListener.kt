package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState

// stores the typed owner id in the text field state
class OwnerIdTextChangeListener(private val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Each keystroke replaces the whole stored value, so the field always shows exactly the
        // latest text.
        textState.value = it
    }
}
