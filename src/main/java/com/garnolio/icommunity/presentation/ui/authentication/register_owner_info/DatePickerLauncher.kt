package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import java.util.Calendar
import java.util.Date

/**
 * Opens the date dialog, bounded by minimumDate and maximumDate.
 */
internal class DatePickerLauncher(
    private val calendar: Calendar,
    private val activity: FragmentActivity,
    private val minimumDate: Date,
    private val maximumDate: Date,
    private val dateOfBirth: MutableState<String>,
    private val viewModel: RegisterOwnerInfoViewModel
) : () -> Unit {

    override fun invoke() {

        // Read at each launch; the shared picker itself opens on today, between the two bounds.
        val selection = calendar.time
        // A fresh handler per launch writes the chosen date into dateOfBirth and clears its error.
        val callback = DateOfBirthChangeHandler(
            text = dateOfBirth,
            viewModel = viewModel
        )

        showDatePicker(
            activity,
            callback,
            useMinDate = true,
            useMaxDate = true,
            minDate = minimumDate,
            maxDate = maximumDate
        )

    }

}
