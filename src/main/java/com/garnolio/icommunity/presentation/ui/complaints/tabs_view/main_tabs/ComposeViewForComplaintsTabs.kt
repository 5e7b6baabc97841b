/*
 * Renders the two tabs of the complaints screen from one shared ComplaintsViewModel. Tab 0 lets
 * the user pick a unit and shows that unit's complaint categories in a grid. Tab 1 lists
 * complaints with pull-to-refresh and paging. Both composables read and write state holders owned
 * by the view model instead of keeping their own, so selections, loading flags and validation
 * results outlive recomposition. Picking a unit sends GetCategories, tapping a category writes a
 * result into validationEvent, and scrolling near the end of the list sends NextPage; the grid and
 * the list draw whatever categoriesList and complaintsList hold.
 */
package com.garnolio.icommunity.presentation.ui.complaints.tabs_view.main_tabs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.garnolio.icommunity.domain.service.Unit as ServiceUnit
import com.garnolio.icommunity.presentation.components.CircularIndeterminateProgressBar
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintState
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.presentation.ui.complaints.complaint_details.components.ComplaintDetailsItem
import com.garnolio.icommunity.utils.ComplaintsTypes
import com.garnolio.pre.R
import theme.BorderColor
import theme.CardBackgroundColor

/**
 * Complaint list tab: a swipe-to-refresh wrapper around a lazy list that asks the view model for
 * the next page as the user nears the bottom.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AllComplaintsViewCompose(
    viewModel: ComplaintsViewModel,
    navigate: NavController
) {
    // Collected as state so the refresh spinner follows the view model's flag both ways.
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val listState : LazyListState = rememberLazyListState()
    // Remembers the view model's own state holder, so reading complaintsState.value below
    // recomposes the list whenever the model assigns a new list.
    val complaintsState = remember { viewModel.complaintsList }

    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = { viewModel.refresh() }) {

            // Nothing inside the refresh area is drawn until maxCapacity has a value. True allows
            // paging; false still shows the list but never asks for more.
            if(viewModel.allComplaints.value.maxCapacity != null){
                // Shows the empty-state content over the list only while the current list has no
                // items.
                AnimatedVisibility(
                    modifier = Modifier.fillMaxSize(),
                    visible = complaintsState.value.isEmpty(),
                    content = ComposableSingletons.noOldComplaints
                )
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    // The key dereferences randomID with !!, so an item with a null randomID
                    // throws when its row is composed. The row index is mixed into the key.
                    itemsIndexed(
                        items = complaintsState.value,
                        key = { index, item ->
                            ((item.randomID!!) + index)
                        }
                    ) { index, item ->

                        // Near the end of the list, request the next page starting after the last item
                        if (index > (complaintsState.value.size - 5)) {

                            // The outer check passes for the last four rows; with 20 items that is
                            // indices 16 to 19. It runs again on every recomposition of those
                            // rows, so this check holds back a request when paging is off or when
                            // this same last id was already requested.
                            if(viewModel.allComplaints.value.maxCapacity == true && viewModel.lastComplaintId.value != complaintsState.value[complaintsState.value.size - 1].id){
                                // Marks the coming load as scroll-driven before the event is sent.
                                viewModel.loadingType.value = "scroll"
                                // The id of the last item is the cursor for the next page, and a
                                // page is asked for once per cursor.
                                complaintsState.value[complaintsState.value.size - 1].id.also {
                                    viewModel.lastComplaintId.value = it
                                }

                                // Sent only after lastComplaintId is updated, so a recomposition
                                // while the page loads sees a matching id and does not send
                                // NextPage again.
                                viewModel.onTriggerEvent(ComplaintState.NextPage.instance)
                            }

                        }
                        // A fresh ComplaintDetailsItem is built for each row on each composition.
                        // Its view model, nav controller and item are assigned before
                        // ComplaintDetailsContent is called.
                        val detailsItem = ComplaintDetailsItem()
                        detailsItem.viewModel = viewModel
                        detailsItem.navController = navigate
                        detailsItem.item = item
                        detailsItem.ComplaintDetailsContent()
                    }
                }
            }
    }
}

/**
 * Category tab: a unit dropdown on top and a two-column grid of categories below, where a tap
 * validates the selected unit against the category's rules.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComplaintsCategoriesViewCompose(viewModel: ComplaintsViewModel) {

    // These remember the view model's holders rather than copies, so writes here, such as the
    // selected index and unit name, land in the model.
    val unitValue = remember { viewModel.selectedUnitName }
    val selectedIndex = remember { viewModel.selectedUnitIndex }
    val dropExpanded = remember { viewModel.unitMenuExpanded }
    val data = remember { viewModel.isLoading }
    val list = remember { viewModel.categoriesList }
    val state = rememberLazyGridState()

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        Spacer(modifier = Modifier.padding(8.dp))

        // Menu open/closed state is local, unlike the selection, so it starts closed again
        // whenever this tab re-enters composition.
        var expanded by remember {
            mutableStateOf(false)
        }

        // A snapshot of expanded for this composition; the trailing icon reads expanded directly.
        var expandedValue = expanded
        val items = selectedIndex.value
        val unitsMenuItems = viewModel.unitsMenuItems

        // onExpandedChange stores the inverse of the value it is given. Choosing the placeholder
        // entry (the "select unit" string) does nothing, leaving both the menu open and the
        // selection unchanged.
        ShowExposedDropdownMenuBox(expanded = expandedValue, selectedIndex = items, items = unitsMenuItems, onExpandedChange = {
            expanded = !it }, onDismissRequest = {
            expanded= false }, onSelect = {

            if(viewModel.unitsMenuItems[it] != viewModel.resourceProvider.getString(R.string.services_select_unit)){

                // Stores the index, closes the menu and shows the unit name, then asks for the
                // categories of the newly chosen unit.
                selectedIndex.value = it
                expanded = false
                unitValue.value = viewModel.unitsMenuItems[it]
                viewModel.onTriggerEvent(ComplaintState.GetCategories.instance)
            }

        }, content = {
            OutlinedTextField(
                value = unitValue.value ,
                onValueChange = {},
                readOnly = true,
                enabled = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 14.dp, top = 0.dp,
                        end = 14.dp, bottom = 0.dp,
                    ),
                textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = BorderColor,
                    unfocusedBorderColor = BorderColor
                )
            )
        })

        Spacer(modifier = Modifier.padding(8.dp))

        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // Drawn first in the same Box, so the spinner sits beneath the grid and shows while
            // isLoading is true.
            CircularIndeterminateProgressBar(data.value)

            // Fixed at two columns whatever the screen width; each card is 150dp tall.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp),
                state = state
            ) {

                itemsIndexed(list.value) { _, item ->
                    Card(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth()
                            .height(150.dp)
                            .clickable {
                                // A category can only be opened once a unit is selected and it meets the category's delivery rules
                                if (viewModel.selectedUnit.value != ServiceUnit()) {
                                    // The category is recorded before any check runs, so it stays
                                    // selected even when a check below rejects the tap.
                                    viewModel.selectedCategory.value = item
                                    // When the financial block setting applies, only a
                                    // financialBlock of exactly 0 passes. Null or a value such as
                                    // 2 sets the blocked message and a false result, then returns
                                    // early so the delivery check is skipped.
                                    if (viewModel.financialBlockSettings.requestAndPermissionIsIncluded()) {
                                        val financialBlock = viewModel.selectedUnit.value.financialBlock
                                        if (financialBlock == null || financialBlock != 0) {
                                            viewModel.errorMessage.value =
                                                viewModel.resourceProvider.getString(R.string.requests_financial_blocked_text)
                                            viewModel.validationEvent.value = Pair("unit_delivery_status", false)
                                            return@clickable
                                        }
                                    }
                                    // The category's flag picks the rule: "1" needs a delivered
                                    // unit, "0" needs an undelivered unit, and "-1" or any other
                                    // value lets every unit through.
                                    val unitDeliveryFlag = viewModel.selectedCategory.value.unitDeliveryFlag
                                    val pair = when (unitDeliveryFlag) {
                                        "1" -> {
                                            val unitDeliveryStatus = viewModel.selectedUnit.value.unitDeliveryStatus
                                            // Passes when the unit's status is "1" or null. For
                                            // example, a status of "0" fails with the
                                            // delivered-only message.
                                            if (unitDeliveryStatus != "1" && viewModel.selectedUnit.value.unitDeliveryStatus != null) {
                                                viewModel.errorMessage.value =
                                                    viewModel.resourceProvider.getString(R.string.can_accessed_by_delivered_unit)
                                                Pair("unit_delivery_status", false)
                                            } else {
                                                Pair("unit_delivery_status", true)
                                            }
                                        }
                                        "0" -> {
                                            val unitDeliveryStatus = viewModel.selectedUnit.value.unitDeliveryStatus
                                            // Only a status of exactly "0" passes here. Unlike the
                                            // "1" branch, a null status fails with the
                                            // undelivered-only message.
                                            if (unitDeliveryStatus == "0") {
                                                Pair("unit_delivery_status", true)
                                            } else {
                                                viewModel.errorMessage.value =
                                                    viewModel.resourceProvider.getString(R.string.can_accessed_by_undelivered_unit)
                                                Pair("unit_delivery_status", false)
                                            }
                                        }
                                        "-1" -> Pair("unit_delivery_status", true)
                                        else -> Pair("unit_delivery_status", true)
                                    }
                                    // Publishes the result under the "unit_delivery_status" tag.
                                    // errorMessage is written only on the failing branches above.
                                    viewModel.validationEvent.value = pair
                                } else {
                                    // No unit chosen yet, so a false result is reported under the
                                    // "property" tag instead.
                                    viewModel.validationEvent.value = Pair("property", false)
                                }
                            },
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = CardBackgroundColor,
                        border = BorderStroke(0.5.dp, BorderColor),
                        elevation = 0.dp
                    ) {
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(4.dp)
                        ) {
                            val (image, title) = createRefs()

                            // The painter takes the resized image URL, which may be null when the
                            // category has no images.
                            Image(
                                painter = rememberAsyncImagePainter(item.images?.resized_300Url),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 4.dp)
                                    .constrainAs(image) {
                                        // The image is pinned between the parent top and the
                                        // title's top with fillToConstraints, so the title keeps
                                        // its natural height (up to three lines) and the image
                                        // fills the rest of the card.
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(title.top)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    },
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit
                            )

                            // Only the language code "en" picks the English title; every other
                            // code uses titleAr. A missing title shows as empty text.
                            val titleText = if (viewModel.language.value.code == "en") {
                                item.title ?: ""
                            } else {
                                item.titleAr ?: ""
                            }

                            Text(
                                text = titleText,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp, end = 4.dp)
                                    .constrainAs(title) {
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        top.linkTo(image.bottom)
                                        bottom.linkTo(parent.bottom, margin = 4.dp)
                                    },
                                color = MaterialTheme.colors.onSurface,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 3,
                                style = MaterialTheme.typography.h6
                            )
                        }
                        Spacer(modifier = Modifier.padding(8.dp))
                    }
                }

            }
        }


    }

}


/**
 * Maps a tab position to its content.
 */
@Composable
fun ComposeViewForComplaintsTabs(pageIndex: Int, viewModel: ComplaintsViewModel, navController: NavController) {

    val type = ComplaintsTypes.LISTING

    // Index 0 shows categories and 1 shows the complaint list; any other index renders nothing.
    when(pageIndex){
        0 ->{
            ComplaintsCategoriesViewCompose(viewModel)
        }
        1 ->{
            AllComplaintsViewCompose(viewModel,navController)
        }

    }
}
