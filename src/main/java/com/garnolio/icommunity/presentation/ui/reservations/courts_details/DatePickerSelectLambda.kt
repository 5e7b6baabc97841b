/*
 * Handles a picked date by storing the string in shared state and then notifying the caller.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class DatePickerSelectLambda(
    val selectedDate: MutableState<String>,
    val onDateSelected: () -> Unit
) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(
        it: String
    ) {
        selectedDate.value = it
        // The state is already written here, so the callback reads the new date.
        onDateSelected.invoke()
    }
}
