/*
 * Shows a dropdown for picking a unit and, below it, a body chosen by the load status: the
 * violations list, a unit prompt or an empty-state message. ViolationsListingView reads and writes
 * MutableState holders owned by the caller (menu expansion, selected index and selected unit
 * text), and it reports each accepted choice through onUnitSelected. Reading the caller's status
 * value picks the body, while row taps go back through onItemSelected. EmptyView and
 * SelectUnitView are the two centred message views used for the non-list states.
 */
package com.garnolio.icommunity.presentation.ui.violations.listing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.icommunity.domain.violations.Violation
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.BorderColor
import theme.TextSecondary

/**
 * Message for a finished load with no violations; linking all four sides to the parent centres the
 * text within the layout.
 */
@Composable
fun EmptyView() {
    ConstraintLayout {
        val (label) = createRefs()
        Text(
            text = stringResource(id = R.string.no_data_available),
            modifier = Modifier.constrainAs(label) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            style = MaterialTheme.typography.body1,
            color = TextSecondary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Prompt shown when status is DEFAULT, laid out the same way as EmptyView but with the
 * unit-selection string.
 */
@Composable
fun SelectUnitView() {
    ConstraintLayout {
        val (label) = createRefs()
        Text(
            text = stringResource(id = R.string.services_select_unit),
            modifier = Modifier.constrainAs(label) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            style = MaterialTheme.typography.body1,
            color = TextSecondary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * expanded, selectedIndex, units and selectedUnit are nullable with null defaults but are
 * dereferenced with !!, so each must be passed or composition throws a NullPointerException.
 * status may be omitted; then no status branch matches and the list branch is used.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViolationsListingView(
    selectedLanguage: MutableState<Language>? = null,
    status: MutableState<Status>? = null,
    units: ArrayList<String>? = null,
    selectedUnit: MutableState<String>? = null,
    selectedIndex: MutableState<Int>? = null,
    expanded: MutableState<Boolean>? = null,
    violations: SnapshotStateList<Violation>,
    onUnitSelected: (Int) -> Unit,
    onItemSelected: (Violation) -> Unit
) {
    // Read here so onSelect can recognise the placeholder entry in units by comparing text.
    val unitLabel = stringResource(id = R.string.services_select_unit)
    val listState: LazyListState = rememberLazyListState()

    Column(modifier = Modifier.fillMaxSize()) {
        Divider(modifier = Modifier.padding(8.dp))

        // onExpandedChange stores the inverse of the value it receives, not the value itself.
        ShowExposedDropdownMenuBox(
            expanded = expanded?.value!!,
            selectedIndex = selectedIndex?.value!!,
            items = units!!,
            onExpandedChange = {
                expanded.value = !it
            },
            onSelect = {
                // The placeholder entry is not a real unit and cannot be selected
                if (units[it] != unitLabel) {
                    // Example: with units = [placeholder, "A-12"], tapping index 1 sets the index
                    // to 1, closes the menu, shows "A-12" and calls onUnitSelected(1). Tapping
                    // index 0 changes nothing, and the menu stays open. Every write happens before
                    // the callback, so the caller sees the updated state.
                    selectedIndex.value = it
                    expanded.value = false
                    selectedUnit?.value = units[it]
                    onUnitSelected(selectedIndex.value)
                }
            },
            onDismissRequest = {
                expanded.value = false
            },
            content = {
                OutlinedTextField(
                    value = selectedUnit?.value!!,
                    onValueChange = {
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    enabled = true,
                    readOnly = true,
                    textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                    label = null,
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
                    },
                    shape = RoundedCornerShape(18.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        focusedBorderColor = BorderColor,
                        unfocusedBorderColor = BorderColor
                    ),
                )
            })
        // Branches are checked in order. While LOADING, nothing is drawn below the dropdown, so
        // the old list is hidden.
        when {
            status?.value == Status.LOADING -> Unit
            status?.value == Status.DEFAULT -> {
                SelectUnitView()
            }
            // A finished load without any result shows the empty state
            (status?.value == Status.SUCCESS ||
                    status?.value == Status.FAILED ||
                    status?.value == Status.ERROR) && violations.size == 0 -> {
                EmptyView()
            }
            else -> {
                // Reached for a non-empty SUCCESS, FAILED or ERROR result, for a null status and
                // for any other Status value.
                Divider(modifier = Modifier.padding(0.dp))
                LazyColumn(
                    state = listState,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 14.dp, end = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Keys are list positions, so after an insert or removal the remembered row
                    // state follows the position, not the violation.
                    itemsIndexed(violations, key = { index, _ -> index }) { index, _ ->
                        Divider(modifier = Modifier.padding(8.dp))
                        // Indexing violations gives the same element as the ignored item
                        // parameter. Tapping a row forwards that violation unchanged.
                        ViolationItemView(violations[index]) {
                            onItemSelected(it)
                        }
                        // Only the last row gets this extra divider below it.
                        if (index == violations.size - 1) {
                            Divider(modifier = Modifier.padding(4.dp))
                        }
                    }
                }
            }
        }
    }
}
