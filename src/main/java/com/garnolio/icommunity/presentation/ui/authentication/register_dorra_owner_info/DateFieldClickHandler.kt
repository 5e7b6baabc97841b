package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.fragment.app.FragmentManager
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import runtime.MutableState

// opens the date picker; the chosen date updates the text state and the view model
class DateFieldClickHandler(
    private val fragmentManager: FragmentManager,
    private val dateText: MutableState<String>,
    private val viewModel: CyraVexViewModel
) : Function0<Unit> {
    override fun invoke() {
        // A new handler is built on each click, so it writes to the current text state and view
        // model.
        fragmentManager.showDatePicker(DateSelectedHandler(dateText, viewModel))
    }
}
