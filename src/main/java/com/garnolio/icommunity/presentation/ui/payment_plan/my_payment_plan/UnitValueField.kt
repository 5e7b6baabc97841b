/*
 * Shows the chosen unit in a read-only, full-width outlined field with centred text and a trailing
 * arrow that mirrors the expand flag. The field only reads both states: its text changes only when
 * other code writes unitValueState, such as a unit selection.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.BaseColors
import theme.AppColors

@Composable
fun UnitValueField(
    unitValueState: MutableState<String>,
    expandUnits: MutableState<Boolean>
) {
    // readOnly blocks typing and the change handler is a no-op object, so no edit reaches the
    // state. The trailing icon has no click handling here and only reflects expandUnits.
    // RoundedCornerShape(18) takes a percentage of the smaller side, about 10 dp on a 56 dp tall
    // field.
    OutlinedTextField(
        value = unitValueState.value,
        onValueChange = UnitValueFieldOnValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 14.dp,
                end = 14.dp
            ),
        enabled = true,
        readOnly = true,
        textStyle = TextStyle(color = BaseColors.FieldText, textAlign = TextAlign.Center),
        trailingIcon = { ExposedDropdownContent(expandUnits) },
        shape = RoundedCornerShape(18),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = BaseColors.FieldBackground,
            focusedBorderColor = AppColors.Border,
            unfocusedBorderColor = AppColors.Border
        )
    )
}
