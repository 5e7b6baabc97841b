package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import androidx.compose.runtime.MutableState

// opens the date picker; the chosen date updates the text state and the view model
class DateFieldClickHandler(
    private val activity: FragmentActivity,
    private val dateText: MutableState<String>,
    private val viewModel: RegisterOwnerInfoViewModel
) : Function0<Unit> {
    override fun invoke() {
        // A new handler is built on each click, so it writes to the current text state and view
        // model.
        showDatePicker(activity, DateSelectedHandler(dateText, viewModel))
    }
}
