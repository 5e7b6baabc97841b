/*
 * Shows a string state in a read-only, centred outlined field with a trailing dropdown arrow
 * driven by expanded.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColors

@Composable
fun MaintenanceViewTextField(
	text: MutableState<String>,
	expanded: MutableState<Boolean>,
) {
	// With readOnly set and the no-op MaintenanceViewNoopLabel as onValueChange, typing never
	// changes text; the value changes only when code holding the same MutableState writes to it.
	// Focused and unfocused borders both use AppColors.fieldBorder, so focusing the field does not
	// change how it looks.
	OutlinedTextField(
		value = text.value,
		onValueChange = MaintenanceViewNoopLabel(),
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				start = 14.dp,
				end = 14.dp
			),
		enabled = true,
		readOnly = true,
		textStyle = TextStyle(
			color = Color.Black,
			textAlign = TextAlign.Center
		),
		trailingIcon = { MaintenanceViewMenuContent(expanded) },
		shape = RoundedCornerShape(18),
		colors = TextFieldDefaults.outlinedTextFieldColors(
			backgroundColor = Color.White,
			focusedBorderColor = AppColors.fieldBorder,
			unfocusedBorderColor = AppColors.fieldBorder
		)
	)
}
