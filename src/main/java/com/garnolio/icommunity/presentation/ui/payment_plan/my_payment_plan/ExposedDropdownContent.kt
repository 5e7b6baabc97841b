/*
 * Draws the Material dropdown trailing arrow, whose direction follows the shared expand flag; it
 * only reads that state and never writes it.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
@Composable
public inline fun ExposedDropdownContent(expandUnits: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(
        expanded = expandUnits.value

    )

}
