/*
 * Draws the Material exposed-dropdown trailing arrow. Its direction follows the expanded state
 * read here, so the arrow recomposes whenever that flag changes.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MaintenanceViewMenuContent(
	expanded: MutableState<Boolean>,
) {
	ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
}
