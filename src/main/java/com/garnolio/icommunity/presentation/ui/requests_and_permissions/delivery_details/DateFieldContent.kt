/*
 * Draws the date field as a full-width outlined button. Its label shows dateText, and a click runs
 * a DateFieldClickAction built from the same states. Both sides hold the same MutableState
 * objects, so a date written through the click action changes the label on the next recomposition.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Calendar
import theme.ButtonContentColor
import theme.DateFieldBackgroundColor
import theme.DateFieldBorderColor

@Composable
internal fun DateFieldContent(
    view: DeliveryDetailsView,
    expanded: MutableState<Boolean>?,
    calendar: Calendar,
    dateText: MutableState<String>,
    selectedOption: MutableState<Int>
) {
    // A new DateFieldClickAction is built on each recomposition. It keeps nothing of its own, so
    // only the passed MutableStates carry choices across clicks. RoundedCornerShape(18) rounds
    // each corner by 18 percent of the shorter side.
    OutlinedButton(
        onClick = DateFieldClickAction(view, expanded, calendar, dateText, selectedOption),
        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
        shape = RoundedCornerShape(18),
        border = BorderStroke(1.dp, DateFieldBorderColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = DateFieldBackgroundColor,
            contentColor = ButtonContentColor
        ),
        contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp)
    ) {
        DateFieldLabelContent(dateText)
    }
}
