package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import runtime.MutableState
import stateutil.toErrorPair

class DateSelectedHandler(
    private val textState: MutableState<String>,
    private val viewModel: CyraVexViewModel
) : Function1<String, Unit> {
    override fun invoke(date: String) {
        textState.value = date
        // An empty date leaves any existing date of birth error in place; only a chosen date
        // clears it.
        if (date.isNotEmpty()) {
            viewModel.dateOfBirthError.value = viewModel.showPasswordFlag.toErrorPair(false, false, "")
        }
    }
}
