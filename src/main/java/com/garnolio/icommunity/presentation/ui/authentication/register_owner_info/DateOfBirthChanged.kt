/*
 * Handles each date of birth edit: stores the text in hasError and, when it is non-empty, resets
 * isGenderPicked and clears the date error.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState

internal class DateOfBirthChanged(
    private val hasError: MutableState<String>,
    private val model: RegisterOwnerInfoViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        hasError.value = value
        if (value.isNotEmpty()) {
            model.isGenderPicked.value = false
            model.dateOfBirthError.value = false to ""
        }
    }
}
