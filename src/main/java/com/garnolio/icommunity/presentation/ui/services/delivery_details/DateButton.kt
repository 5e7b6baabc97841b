/*
 * Draws a full-width outlined date button. A click either toggles the date panel or opens a date
 * picker, and the button body shows the current date label with a dropdown arrow. The constructor
 * states pass straight through to ToggleDatePanelOrShowPicker and DateButtonContent. Any writes
 * those make to expanded, dateLabel or dateIndex therefore reach whoever created these states.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.buttonBackgroundColor
import theme.buttonTextColor
import theme.outlineColor
import java.util.Calendar

internal class DateButton(
	private val view:      DeliveryDetailsView,
	private val expanded:  MutableState<Boolean>?,
	private val calendar:  Calendar,
	private val dateLabel: MutableState<String>?,
	private val dateIndex: MutableState<Int>
){
	
	@Composable
	operator fun invoke() {
		// A new ToggleDatePanelOrShowPicker is built on each recomposition. It holds only
		// references to the same states, so clicks act on the same data every time.
		OutlinedButton(
			onClick  = ToggleDatePanelOrShowPicker(
				view,
				expanded,
				calendar,
				dateLabel,
				dateIndex
			),
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 8.dp, end = 8.dp),
			shape = RoundedCornerShape(18.dp),
			border = BorderStroke(1.dp, outlineColor),
			colors = ButtonDefaults.outlinedButtonColors(
				backgroundColor = buttonBackgroundColor,
				contentColor    = buttonTextColor
			),
			contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
			content = { DateButtonContent(dateLabel)(this) }
		)
	}
}
