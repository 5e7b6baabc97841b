/*
 * Renders the paid-bills tab: a unit dropdown, then either a prompt, an empty message or the list
 * of that unit's invoices. The caller owns the unit state holders, and picking a real unit writes
 * the new index and name into them before calling onUnitSelected, so the caller can load that
 * unit's invoices. Which message appears depends on the selected name, the status holder and
 * whether the invoice list is empty. Each row's click is passed on as a paid invoice.
 */
package com.garnolio.icommunity.presentation.ui.bills.listing.tabs_content

import android.annotation.SuppressLint

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import theme.Dark_Blue40
import com.garnolio.icommunity.utils.InvoiceType
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status

import com.garnolio.pre.R

import java.util.ArrayList

/**
 * Has no fields, so the composable below needs an instance only as a receiver.
 */
class BillsPaidView {



    /**
     * Requires unitNames, selectedIndex, selectedUnit and expanded to be passed non-null, since
     * each is read with !!. Language and status may stay null. A null status keeps the empty-bills
     * message hidden.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun BillsPaidContent(language: MutableState<Language>?=null,
                         status:MutableState<Status>?=null,
        unitNames: ArrayList<String>?=null,
                            selectedUnit : MutableState<String>? = null,
                         selectedIndex : MutableState<Int>? = null,
                            expanded : MutableState<Boolean>? = null,
        invoices: MutableState<ArrayList<Invoice>>,
        onUnitSelected: (Int) -> Unit,
        onInvoiceClick: (Invoice, InvoiceType) -> Unit) {

        //Creating selectedunit state holders & unit strings
        val selectedUnit = remember { selectedUnit }
        // Without keys, remember keeps the first holder passed in, so a different holder given on
        // a later recomposition is not picked up.
        val selectedIndex = remember { selectedIndex }
        val expanded = remember { expanded }
        // Only this local flag opens and closes the menu. The caller's expanded holder only sets
        // which way the trailing arrow points.
        val showExposedSelectedMenu = remember { mutableStateOf(false) }

        // The placeholder text, resolved once so that onSelect can skip a dropdown entry equal to
        // it.
        val selectString = stringResource(R.string.services_select_unit)
        val lazyState = rememberLazyListState()

        Column(
            modifier = Modifier.fillMaxSize()
        ) {


            // Reading the value here makes the Column recompose whenever the menu opens or closes.
            val menuExpanded = showExposedSelectedMenu.value

            Spacer(modifier =Modifier.padding(8.dp))
            // onExpandedChange stores the negation of the value the box reports. Dismissing the
            // menu sets it back to false.
            ShowExposedDropdownMenuBox(
                expanded = menuExpanded,
                selectedIndex = selectedIndex?.value!!,
                items = unitNames!!,
                onExpandedChange = { showExposedSelectedMenu.value = !it },
                onSelect = { index: Int ->
                    if (unitNames[index] != selectString) {
                        // Choosing the placeholder entry leaves the index, the name and the open
                        // menu unchanged. For a real entry, such as index 2, the index and name
                        // are stored before onUnitSelected(2) runs, so the caller sees the updated
                        // holders.
                        selectedIndex!!.value = index
                        showExposedSelectedMenu.value = false
                        selectedUnit?.value = unitNames[index]
                        onUnitSelected(selectedIndex.value)
                    }
                },
                onDismissRequest = { showExposedSelectedMenu.value = false },
                content = {
                    OutlinedTextField(
                        value = selectedUnit?.value!!,
                        onValueChange = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, end = 14.dp),
                        enabled = true,
                        readOnly = true,
                        textStyle = TextStyle(
                            color = Color.Black,
                            textAlign = TextAlign.Center
                        ),
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded?.value!!)
                        },
                        shape = RoundedCornerShape(18),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Gray,
                            focusedBorderColor= Dark_Blue40,
                            unfocusedBorderColor = Dark_Blue40,
                        )
                    )
                })
            Spacer(modifier = Modifier.padding(8.dp))
            Divider(modifier = Modifier.padding(start = 14.dp, end = 14.dp), thickness = 1.dp)
            Spacer(modifier = Modifier.padding(8.dp))
            // The prompt shows while the selected name still equals the placeholder text, for
            // example before any unit has been picked.
            AnimatedVisibility(
                visible = (selectedUnit!!.value==stringResource(R.string.services_select_unit))){

                ShowSelectUnitTextView()
            }

            // The empty message needs a chosen unit, a SUCCESS status and an empty list together.
            // While the status is anything else, only the list area shows.
            AnimatedVisibility(
                modifier=Modifier
                    .fillMaxSize(),
                visible = selectedUnit.value != stringResource(R.string.services_select_unit) && status?.value==Status.SUCCESS && invoices.value.isEmpty()){
                ShowNoBillsTextView()
            }

            // The list renders whatever invoices holds, even while the prompt is visible.
            LazyColumn(modifier = Modifier.fillMaxSize(),state = lazyState) {
                // Each invoice must have a non-null randomID, which is combined with its position
                // to form the row key.
                itemsIndexed(
                    invoices.value,
                    key = { index: Int, item: Invoice -> item.randomID!! + index },
                ) { _, item: Invoice ->
                    BillItemView(language,item,  { invoice -> onInvoiceClick(invoice, InvoiceType.PAID) })
                }

            }


        }
    }
}

/** The prompt to choose a unit, shown while no unit is selected. */
@Composable
fun ShowSelectUnitTextView() {
    // Shows the same string used as the placeholder entry in the dropdown.
    Text(
        text = stringResource(id = R.string.services_select_unit),
        modifier = Modifier.padding(14.dp)
    )
}

/** The message shown when the selected unit has no bills. */
@Composable
fun ShowNoBillsTextView() {
    // Fills the width so that the centred alignment takes effect.
    Text(
        text = stringResource(id = R.string.text_no_bills),
        style = TextStyle(textAlign = TextAlign.Center),
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp)
    )
}
