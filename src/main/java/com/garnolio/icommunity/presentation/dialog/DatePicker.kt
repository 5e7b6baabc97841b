package com.garnolio.icommunity.presentation.dialog

import android.app.DatePickerDialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shows the platform date picker, opened on today, and hands the picked day to [onDateSelected] as
 * dd/MM/yyyy. With [useMinDate] / [useMaxDate] set, days before [minDate] / after [maxDate] cannot
 * be picked.
 */
fun showDatePicker(
    activity: Context,
    onDateSelected: (String) -> Unit,
    useMinDate: Boolean = false,
    useMaxDate: Boolean = false,
    minDate: Date? = null,
    maxDate: Date? = null,
) {
    val today = Calendar.getInstance()
    val dialog = DatePickerDialog(
        activity,
        { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            picked.set(year, month, dayOfMonth)
            onDateSelected(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(picked.time))
        },
        today.get(Calendar.YEAR),
        today.get(Calendar.MONTH),
        today.get(Calendar.DAY_OF_MONTH)
    )
    if (useMinDate && minDate != null) dialog.datePicker.minDate = minDate.time
    if (useMaxDate && maxDate != null) dialog.datePicker.maxDate = maxDate.time
    dialog.show()
}
