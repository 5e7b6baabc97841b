package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.presentation.dialog.datePicker
import java.util.Calendar
import java.util.Date

/**
 * Opens the date dialog, bounded by minimumDate and maximumDate, with the calendar's current time
 * preselected.
 */
internal class DatePickerLauncher(
    private val calendar: Calendar,
    private val activity: FragmentActivity,
    private val minimumDate: Date,
    private val maximumDate: Date,
    private val dateOfBirth: MutableState<String>,
    private val viewModel: CyraVexViewModel
) : () -> Unit {

    override fun invoke() {

        // Read at each launch, so the dialog opens on whatever time the calendar holds at that
        // moment.
        val selection = calendar.time
        // A fresh handler per launch writes the chosen date into dateOfBirth and clears its error.
        val callback = DateOfBirthChangeHandler(
            text = dateOfBirth,
            viewModel = viewModel
        )

        datePicker(
            activity,
            callback,
            true,
            true,
            true,
            startDate = minimumDate,
            openAt = selection,
            endDate = maximumDate
        )

    }

}
