/*
 * Takes the date string chosen in the picker, copies it into the field's text state and refreshes
 * the view model's date-of-birth error.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.runtime.MutableState
import helpers.ValidationHelper

class DateSelectedHandler(
    private val textState: MutableState<String>,
    private val viewModel: RegisterOwnerInfoViewModel
) : Function1<String, Unit> {
    override fun invoke(date: String) {
        textState.value = date
        // An empty date skips validation and leaves any earlier error in place.
        if (date.isNotEmpty()) {
            viewModel.dateOfBirthError.value = ValidationHelper.validate(viewModel.showPasswordFlag, false, false, "")
        }
    }
}
