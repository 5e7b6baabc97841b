package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.fragment.app.FragmentActivity

import com.garnolio.icommunity.presentation.dialog.showDatePicker

import androidx.compose.runtime.MutableState

/**
 * Opens the date picker. The chosen value goes into dateState through
 * RegisterForInvitedUsersDateOfBirthPicked, which also clears the second field's error.
 */
internal class RegisterForInvitedUsersOpenDatePicker(
    private val fragmentManager: FragmentActivity,
    private val dateState: MutableState<String>,
    private val viewModel: RegisterForInvitedUserViewModel
) : Function0<Unit> {
    /**
     * Each tap builds a new Picked handler bound to the current dateState and viewModel.
     */
    override fun invoke(): Unit {
        // The fragment manager hosts the picker dialog, so it must belong to a live host when
        // tapped.
        showDatePicker(
            fragmentManager,
            RegisterForInvitedUsersDateOfBirthPicked(
                dateState,
                viewModel
            )
        )
        return Unit
    }
}
