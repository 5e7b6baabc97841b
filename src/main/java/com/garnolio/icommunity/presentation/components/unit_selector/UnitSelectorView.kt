/*
 * Renders a read-only outlined field inside a dropdown whose entries come from UnitSelector's
 * string list. Picking an entry writes its index and text into the selector's shared state and
 * then calls onSelectUnit. The placeholder entry is ignored. Spacers pad the block above and
 * below.
 */
package com.garnolio.icommunity.presentation.components.unit_selector

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.pre.R
import theme.Theme
import com.garnolio.icommunity.domain.reservation.unit_selector.UnitSelector

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun UnitSelectorView(
    unitSelector: UnitSelector,
    onSelectUnit: () -> Unit
) {
    // The open or closed state lives here and survives recomposition through remember. It is
    // separate from the selector's own expandUnits flag.
    val expanded = remember { mutableStateOf(false) }
    val context = LocalContext.current

    Spacer(modifier = Modifier.padding(8.dp))
    // The menu box gets the current expanded flag and stores the negation of whatever value it
    // reports on change.
    ShowExposedDropdownMenuBox(
        expanded = expanded.value,
        selectedIndex = unitSelector.unitSelectedIndex.value,
        items = unitSelector.unitsStringsList,
        onExpandedChange = { expanded.value = !it },
        onSelect = { index ->
            if(unitSelector.unitsStringsList[index] != context.getString(R.string.services_select_unit)) {
                // This runs only when the chosen text differs from the localized placeholder
                // string. Choosing the placeholder leaves the index, the text and the open menu
                // unchanged and skips the callback.
                unitSelector.unitSelectedIndex.value = index
                expanded.value = false
                unitSelector.unitState.value = unitSelector.unitsStringsList[index]
                // This runs last, after the index and text are stored, so the callback reads the
                // new selection.
                onSelectUnit()
            }
        },
        onDismissRequest = { expanded.value = false }
    ) {
        // Shows the selector's current text. readOnly blocks typing, so the value changes only
        // through the menu.
        OutlinedTextField(
            value = unitSelector.unitState.value,
            onValueChange = { /* Read-only field: typed input is ignored */ },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 14.dp,
                    end = 14.dp
                ),
            enabled = true,
            readOnly = true,
            textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = unitSelector.expandUnits.value) },
            shape = RoundedCornerShape(18),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                focusedBorderColor = Theme.primaryVariant,
                unfocusedBorderColor = Theme.primaryVariant
            )
        )
    }
    Spacer(modifier = Modifier.padding(8.dp))
}
