/*
 * Builds a Compose screen with a unit picker above a scrollable list of utility cards for the
 * chosen unit. The screen keeps no data of its own beyond the menu's open flag. It reads and
 * writes state holders taken from the view model. Picking a unit writes the new index and name
 * back into those holders and raises a LoadUnits event. Tapping a card navigates to the utility
 * details, passing that utility and the selected unit. Both viewModel and navController must be
 * assigned before the composable runs, because many reads force-unwrap with !! and throw if a
 * value is missing.
 */
package com.garnolio.icommunity.presentation.ui.utilities.categories

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.utils.UtilitiesType
import com.garnolio.pre.R
import directions.UtilityDetailsDirections
import event.UtilityBalanceEvent
import theme.BorderColor
import theme.CardBackground

/**
 * Displays the utilities of the selected unit. Selecting any of the items in the list
 * navigates to that utility together with the selected unit.
 */

class UtilitiesCategoriesView {

    /**
     * Nullable, but it is required in practice: unitNames, selectedUnitIndex, selectedUnitName,
     * isBusy and utilities are all force-unwrapped during composition, so a null view model throws
     * NullPointerException on first render.
     */
    var viewModel: UtilitiesCategoriesViewModel? = null

    /**
     * Read only inside a card's click handler, so it must be set before the first tap; otherwise
     * lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * The method has the same name as its class, so the lint warning about a constructor-like
     * method is suppressed.
     */
    @SuppressLint("NotConstructor")
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun UtilitiesCategoriesView() {

        // Local menu state, kept across recompositions by remember but not across configuration
        // changes.
        val expanded = remember { mutableStateOf(false) }
        // These remember calls have no keys, so each holder is captured on first composition. If
        // viewModel or its properties are replaced later, this screen keeps reading and writing
        // the old holders.
        val selectedUnit = remember { viewModel?.selectedUnitName }
        val selectedUnitIndex = remember { viewModel?.selectedUnitIndex }
        // isBusy only drives the arrow icon's expanded look, not whether the menu is actually
        // open.
        val isBusy = remember { viewModel?.isBusy }
        val getSelectedUnit = remember { viewModel?.selectedUnit }
        val utilities = remember { viewModel?.utilities }
        val listState = rememberLazyListState()

        // grab the list of units
        val unitNames = viewModel?.unitNames!!

        Column(modifier = Modifier.fillMaxSize()) {
            Divider(modifier = Modifier.padding(8.dp))
            // The index and the field's text both come from view model state, so they stay in step
            // only because onSelect updates both together.
            ShowExposedDropdownMenuBox(
                expanded = expanded.value,
                selectedIndex = selectedUnitIndex?.value!!,
                items = unitNames,
                onExpandedChange = { expanded.value = !it },
                onSelect = { index ->
                    if (viewModel?.unitNames!![index] != viewModel?.resourceProvider?.getString(R.string.services_select_unit)) {
                        // Reached only when the chosen entry differs from the services_select_unit
                        // placeholder text. Choosing the placeholder leaves the index and name
                        // unchanged and the menu open.
                        selectedUnitIndex?.value = index
                        expanded.value = false
                        selectedUnit?.value = viewModel?.unitNames!![index]
                        // The index and name are written before the event is raised, so the new
                        // selection is already in the shared holders when the event is dispatched;
                        // the second argument is passed as null.
                        viewModel?.onTriggerEvent(UtilityBalanceEvent.LoadUnits, null)
                    }
                },
                onDismissRequest = { expanded.value = false },
            ) {
                // The field is read-only and onValueChange discards input, so it only displays the
                // selected unit's name; a null name throws on the !!.
                OutlinedTextField(
                    value = selectedUnit?.value!!,
                    onValueChange = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    enabled = true,
                    readOnly = true,
                    textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = isBusy?.value!!)
                    },
                    shape = RoundedCornerShape(18.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        focusedBorderColor = BorderColor,
                        unfocusedBorderColor = BorderColor
                    )
                )
            }

            Divider(modifier = Modifier.padding(8.dp))


            // this will display a scrollable list

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 14.dp, end = 14.dp),
                state = listState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // This header item is always emitted. It shows the empty-state text only when the
                // utilities list exists and has size 0, and hides nothing when the list is null.
                item {
                    val list = utilities?.value
                    if (list != null) {
                        // AnimatedVisibility fades the message in or out as the list changes
                        // between empty and non-empty, instead of adding or removing it abruptly.
                        AnimatedVisibility(
                            visible = list.size == 0,
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Text("No utilities found")
                        }
                    }
                }

                // Each key is randomID combined with the item's position through +. A null
                // randomID throws, and a null utilities list throws here even though the header
                // above tolerates it.
                itemsIndexed(
                    items = utilities?.value!!,
                    key = { index, u -> u.randomID!! + index }
                ) { _, u ->
                    Card(
                        modifier = Modifier
                            .padding(8.dp)
                            .height(175.dp)
                            .align(Alignment.CenterHorizontally)
                            .clickable {
                                // The unit is read when the card is tapped, not when it is drawn,
                                // so navigation uses whatever unit is selected at that moment.
                                navController.navigate(UtilityDetailsDirections(u, getSelectedUnit?.value!!))
                            },
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = CardBackground,
                        border = BorderStroke(0.5.dp, BorderColor),
                        elevation = 0.dp
                    ) {
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(8.dp)
                        ) {
                            // The icon fills the space from the card's top down to the name's top,
                            // and the name sits from the icon's bottom to the card's bottom with a
                            // 4dp margin.
                            val (iconRef, nameRef) = createRefs()
                            u.utilityType?.let { type ->
                                val icon = if (type == UtilitiesType.ELECTRIC) {
                                    R.drawable.ic_utility_electricity
                                }
                                else {
                                    R.drawable.ic_utility_water
                                }
                                Image(
                                    painter = painterResource(id = icon),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .constrainAs(iconRef) {
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(nameRef.top)
                                            // fillToConstraints sizes the image to the box left
                                            // above the name, and ContentScale.Fit keeps its
                                            // aspect ratio inside that box.
                                            width = Dimension.fillToConstraints
                                            height = Dimension.fillToConstraints
                                        },
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Fit
                                )
                            }
                            // A utility with a null name shows no label, so its icon's bottom link
                            // points at an unplaced reference.
                            u.name?.let { name ->
                                Text(
                                    text = name,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp)
                                        .constrainAs(nameRef) {
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            top.linkTo(iconRef.bottom)
                                            bottom.linkTo(parent.bottom, margin = 4.dp)
                                        },
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    maxLines = 3,
                                    style = MaterialTheme.typography.h6
                                )
                            }
                        }
                        Divider(modifier = Modifier.padding(8.dp))
                    }
                }
            }
        }
    }
}
