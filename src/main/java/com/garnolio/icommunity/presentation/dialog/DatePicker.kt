package com.garnolio.icommunity.presentation.dialog

import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Each date applies only when its enable flag is true; a null flag counts as false. The picked day
 * goes to onDateSelected as "dd/MM/yyyy", or "" when there is no selection.
 */
fun datePicker(
    activity: FragmentActivity,
    onDateSelected: (String) -> Unit,
    enableStart: Boolean? = false,
    enableEnd: Boolean? = false,
    enableOpenAt: Boolean? = false,
    startDate: Date? = null,
    endDate: Date? = null,
    openAt: Date? = null,
) {

    val builder = MaterialDatePicker.Builder.datePicker()
    builder.setTheme(0)
    val start = if (enableStart == true) startDate else null
    val end = if (enableEnd == true) endDate else null
    val open = if (enableOpenAt == true) openAt else null
    val constraints = CalendarConstraints.Builder()

    // Start moves 10 seconds earlier, so a start at exactly midnight still counts its own day.
    val startAt = start?.let {
        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault())
        cal.time = start
        cal.timeInMillis - 10000
    }

    val endAt = end?.let {
        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault())
        cal.time = end
        cal.timeInMillis
    }

    val openAtCal = open?.let {
        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault())
        cal.time = open
        cal.timeInMillis
    }

    startAt?.let {
        constraints.setStart(it)
    }
    endAt?.let {
        constraints.setEnd(it)
    }
    openAtCal?.let {
        constraints.setOpenAt(it)
    }
    // The range validator gets start shifted a further 10 seconds, 20 in all. Without an end, only
    // the point-forward check from start applies.
    if (startAt != null && endAt != null) {
        constraints.setValidator(RangeValidator(startAt - 10000, endAt))
    } else if (startAt != null) {
        constraints.setValidator(DateValidatorPointForward.from(startAt))
    }
    builder.setCalendarConstraints(constraints.build())

    val picker = builder.build()
    picker.show(activity.supportFragmentManager, builder.toString())
    // Registered after show(); clicks can only come later, so no selection is missed.
    picker.addOnPositiveButtonClickListener {
        // Formatted in the device's default time zone.
        val calender = Calendar.getInstance()
        it?.let { it1 ->
            calender.setTimeInMillis(it1)
            onDateSelected(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calender.time))
        } ?: kotlin.run { onDateSelected("") }
    }
}
