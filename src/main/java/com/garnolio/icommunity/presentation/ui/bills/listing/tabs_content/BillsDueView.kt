/*
 * Shows one tab of the bills screen: a unit dropdown at the top, then either a prompt to choose a
 * unit, a no-bills message or the list of invoices. The caller owns the unit, index, status and
 * invoice state and passes it in, so choosing a unit writes into that shared state and then calls
 * onUnitSelected so the caller can load invoices. The invoices are drawn by BillItemView, and
 * every click is reported as a due invoice.
 */
package com.garnolio.icommunity.presentation.ui.bills.listing.tabs_content

import android.annotation.SuppressLint
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.utils.InvoiceType
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.BorderColor

/**
 * Holds no state of its own; all state comes in through Content's parameters or is remembered
 * inside it.
 */
class BillsDueView {
    /**
     * Needs units, selectedIndex, selectedUnit and dropdownExpanded to be non-null, because each
     * is dereferenced with !! during composition.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun Content(
        language: MutableState<Language>? = null,
        status: MutableState<Status>? = null,
        units: ArrayList<String>? = null,
        selectedUnit: MutableState<String>? = null,
        selectedIndex: MutableState<Int>? = null,
        dropdownExpanded: MutableState<Boolean>? = null,
        invoices: MutableState<ArrayList<Invoice>> = remember { mutableStateOf(ArrayList()) },
        onUnitSelected: (Int) -> Unit,
        onInvoiceClick: (Invoice, InvoiceType) -> Unit,
    ) {
        // remember data
        val selectedUnitRememberData = remember { selectedUnit }
        // With no keys, remember keeps the MutableState instances from the first composition, so a
        // different state object passed in later is not picked up.
        val selectedIndexRememberData = remember { selectedIndex }
        val dropdownExpandedRememberData = remember { dropdownExpanded }

        // This local flag opens and closes the menu; the trailing icon reads dropdownExpanded
        // instead.
        val expanded = remember { mutableStateOf(false) }
        // This placeholder text stands for "no unit chosen" and is compared against both unit
        // entries and the selected unit.
        val selectUnit = stringResource(id = R.string.services_select_unit)
        // Keeps the list's scroll position across recompositions.
        val listState = rememberLazyListState()

        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.padding(8.dp))

            // onExpandedChange stores the inverse of the value it receives, so each expand request
            // toggles the menu.
            ShowExposedDropdownMenuBox(
                expanded = expanded.value,
                selectedIndex = selectedIndexRememberData!!.value,
                items = units!!,
                onExpandedChange = { expanded.value = !it },
                onSelect = { index ->
                    if (units[index] != selectUnit) {
                        // For example, with units ["Select unit", "A-101"], picking index 0
                        // matches the placeholder and changes nothing, while picking index 1 runs
                        // this block.
                        selectedIndexRememberData!!.value = index
                        expanded.value = false
                        // The text field shows this value, so the chosen unit's label appears in
                        // the field at once.
                        selectedUnitRememberData?.value = units[index]

                        // Runs last, after the index, the label and the closed menu have been
                        // stored, so the caller sees the updated selection.
                        onUnitSelected(selectedIndexRememberData.value)
                    }
                },
                onDismissRequest = { expanded.value = false },
                content = {
                    OutlinedTextField(
                        value = selectedUnitRememberData!!.value,
                        onValueChange = { },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, end = 14.dp),
                        enabled = true,
                        readOnly = true,
                        textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(
                                expanded = dropdownExpandedRememberData!!.value
                            )
                        },
                        shape = RoundedCornerShape(18),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = BorderColor,
                            unfocusedIndicatorColor = BorderColor
                        )
                    )
                }
            )

            Spacer(modifier = Modifier.padding(8.dp))

            Divider(
                Modifier.padding(start = 14.dp, end = 14.dp),
                thickness = 1.dp
            )

            Spacer(modifier = Modifier.padding(8.dp))

            // select unit text
            AnimatedVisibility(visible = (selectedUnitRememberData!!.value == stringResource(id = R.string.services_select_unit))) {
                // Shown only while the selected unit still equals the placeholder, which is the
                // state before any real unit is picked.
                Text(
                    text = stringResource(id = R.string.services_select_unit),
                    modifier = Modifier.padding(
                        start = 14.dp,
                        end = 14.dp,
                        top = 14.dp,
                        bottom = 14.dp
                    )
                )
            }

            // no bills view
            AnimatedVisibility(
                visible = selectedUnitRememberData.value != stringResource(id = R.string.services_select_unit) && status?.value == Status.SUCCESS && invoices.value.isEmpty(),
                modifier = Modifier.fillMaxSize()
            ) {
                // Shown only when a real unit is selected, status is SUCCESS and there are no
                // invoices; a null status keeps it hidden.
                Text(
                    text = stringResource(id = R.string.text_no_bills),
                    style = TextStyle(textAlign = TextAlign.Center),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(paddingValues = PaddingValues(14.dp))
                )
            }

            // list
            LazyColumn(modifier = Modifier.fillMaxSize(), listState) {
                // The list is rebuilt when invoices is assigned a new value, because its value is
                // read here.
                val data = invoices.value
                // Each item's key joins the invoice's randomID with its position, so a null
                // randomID throws when the key is computed.
                items(
                    count = data.size,
                    key = {
                        data[it].randomID!! + it
                    }
                ) { index ->
                    val item = data[index]
                    // Keyed on onInvoiceClick, this wrapper is reused across recompositions until
                    // the callback changes, and it tags every click with InvoiceType.DUE.
                    val onInvoiceItemClick = remember(onInvoiceClick) {
                        { invoice: Invoice -> onInvoiceClick(invoice, InvoiceType.DUE) }
                    }
                    // The language state is passed through unchanged for the item to use.
                    BillItemView(
                        language = language,
                        invoice = item,
                        onInvoiceClick = onInvoiceItemClick
                    )
                }
            }
        }
    }
}
