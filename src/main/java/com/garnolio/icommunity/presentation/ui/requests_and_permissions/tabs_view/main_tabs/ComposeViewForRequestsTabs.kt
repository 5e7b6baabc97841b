/*
 * Chooses one of three request screens from a tab index and draws it from state held in
 * RequestsAndPermissionsViewModel. The first screen shows a unit picker and a two-column grid of
 * services. Tapping a card checks the selected unit against financial-block and delivery rules,
 * then writes the outcome into actionResult and any message into searchQuery instead of
 * navigating. The other two screens are swipe-to-refresh lists of open and closed requests. They
 * share one pattern: when a row near the end is composed, they store the last item's id as a
 * cursor, set the page mode to "scroll" and fire the tab's event to load more.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.main_tabs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ExposedDropdownMenuDefaults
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
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.presentation.components.CircularIndeterminateProgressBar
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAndPermissionsViewModel
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAction
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.components.RequestProviderItem
import com.garnolio.pre.R
import kotlin.Pair
import theme.BorderColor
import theme.CardBackgroundColor

@Composable
fun ComposeViewForRequestsTabs(currentItem: Int, viewModel: RequestsAndPermissionsViewModel, navController: NavController) {
    // Any index other than 0, 1 or 2 matches no branch, so nothing is drawn for it.
    when (currentItem) {
        0 -> ListingRequestViewCompose(viewModel = viewModel)
        1 -> OpenRequestsViewCompose(viewModel = viewModel, navController)
        2 -> ClosedRequestsViewCompose(viewModel = viewModel,navController)


    }
}

///// Listing Requests
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListingRequestViewCompose(viewModel: RequestsAndPermissionsViewModel) {
    // These delegate straight to the view model's state objects, so assigning selectedUnitName or
    // selectedUnitIndex below writes into the view model, and the picker keeps its selection
    // across recompositions and tab switches.
    var selectedUnitName by remember { viewModel.selectedUnitName }
    var selectedUnitIndex by remember { viewModel.selectedUnitIndex }
    val isUnitMenuExpanded by remember { viewModel.unitPickerVisible }
    val servicePosts by remember { viewModel.requestsAndPermissions }
    val isLoading by remember { viewModel.isLoading }

    val unitNames = viewModel.unitNames
    // Whether the menu is open is local to this composable, unlike the selection, so it resets to
    // closed each time the composable leaves and re-enters composition.
    var expanded by remember {
        mutableStateOf(false)
    }
    val listState = rememberLazyGridState()

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.padding(8.dp))
        // The picker shows unitNames with selectedUnitIndex highlighted. Selecting an entry
        // updates the view model's selection and then triggers ListUnits to reload.
        ShowExposedDropdownMenuBox(
            items = unitNames,
            selectedIndex = selectedUnitIndex,
            expanded = expanded,
            onExpandedChange = {
                expanded = !it
            },
            onDismissRequest = {
                expanded = false
            },
            onSelect = { i ->
                if (viewModel.unitNames[i] != viewModel.resources.getString(R.string.services_select_unit)) {
                    selectedUnitIndex = i
                    expanded = false
                    selectedUnitName = viewModel.unitNames[i]
                    // Both selection fields are written before ListUnits is triggered, so the
                    // event handler reads the new unit.
                    viewModel.onTriggerEvent(RequestsAction.ListUnits)
                }
            }
        ) {
            // The field is read-only and ignores typing, so it works only as the display and
            // anchor of the dropdown.
            OutlinedTextField(
                value = selectedUnitName,
                onValueChange = {},
                enabled = true,
                readOnly = true,
                textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                },
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor =
                    BorderColor,
                    unfocusedBorderColor =
                    BorderColor,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)

            )
        }
        Spacer(modifier = Modifier.padding(8.dp))

        // The progress bar and the grid sit in the same Box, so the indicator is drawn over the
        // grid while isLoading is true.
        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            CircularIndeterminateProgressBar(isDisplayed = isLoading)

            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = listState,
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
            ) {
                // Rows come from requestsAndPermissions in their stored order, two per row because
                // of GridCells.Fixed(2).
                itemsIndexed(servicePosts) { _, item ->
                    Card(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth()
                            .height(150.dp)
                            .clickable {
                                // A unit equal to a freshly constructed Unit() counts as no
                                // selection, and the tap reports Pair("property", false) without
                                // checking any other rule.
                                if (viewModel.unit.value != Unit()) {
                                    // The tapped service is stored before the checks because the
                                    // delivery-flag branch below reads it back from
                                    // viewModel.service.
                                    viewModel.service.value = item
                                    // acceptedService is false only when the settings exist and
                                    // requestAndPermissionIsIncluded() returns true. With null
                                    // settings it is true and the financial check is skipped.
                                    val acceptedService = !(viewModel.financialBlockSettings?.requestAndPermissionIsIncluded() ?: false)
                                    // When the financial check applies, the unit passes only if
                                    // financialBlock is exactly 0. A null value or any other
                                    // number stores the blocked message and reports false.
                                    if (!acceptedService && (viewModel.unit.value.financialBlock == null || viewModel.unit.value.financialBlock != 0)) {
                                        viewModel.searchQuery.value =
                                            viewModel.resources.getString(R.string.requests_financial_blocked_text)
                                        viewModel.actionResult.value = Pair("unit_delivery_status", false)

                                    } else {
                                        // A flag of "1" accepts units whose status is "1" or null.
                                        // For example, status "0" gets the
                                        // can_accessed_by_delivered_unit message and false.
                                        if (viewModel.service.value.unitDeliveryFlag == "1") {
                                            if (viewModel.unit.value.unitDeliveryStatus == "1" || viewModel.unit.value.unitDeliveryStatus == null)
                                                viewModel.actionResult.value = Pair("unit_delivery_status", true)
                                            else {
                                                viewModel.searchQuery.value =
                                                    viewModel.resources.getString(R.string.can_accessed_by_delivered_unit)
                                                viewModel.actionResult.value = Pair("unit_delivery_status", false)
                                            }
                                        } else if (viewModel.service.value.unitDeliveryFlag == "0") {
                                            // A flag of "0" accepts only a status of exactly "0",
                                            // so here a null status is rejected. Any other flag
                                            // value, including null, reports true with no status
                                            // check.
                                            if (viewModel.unit.value.unitDeliveryStatus == "0")
                                                viewModel.actionResult.value = Pair("unit_delivery_status", true)
                                            else {
                                                viewModel.searchQuery.value =
                                                    viewModel.resources.getString(R.string.can_accessed_by_undelivered_unit)
                                                viewModel.actionResult.value = Pair("unit_delivery_status", false)
                                            }
                                        } else
                                            viewModel.actionResult.value = Pair("unit_delivery_status", true)
                                    }

                                } else
                                    viewModel.actionResult.value = Pair("property", false)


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
                            // The image is constrained from the card's top down to the title's top
                            // with fillToConstraints on both sides, so it takes whatever height
                            // the 150dp card leaves after the title.
                            val (imageRef, titleRef) = createRefs()
                            Image(
                                painter = rememberAsyncImagePainter(item.images?.resized_300Url),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 4.dp)
                                    .constrainAs(imageRef) {
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(titleRef.top)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    },
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit
                            )
                            // For language code "en" the title is used, or empty text if it is
                            // null. Any other language prefers titleAr, then title, then empty
                            // text.
                            val title = if (viewModel.preferences.selectedLanguage.code == "en") item.title
                                ?: "" else item.titleAr
                                ?: item.title ?: ""
                            // The title is capped at three lines, which sets how much height is
                            // taken from the image above it.
                            Text(
                                text = title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp, end = 4.dp)
                                    .constrainAs(titleRef) {
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        top.linkTo(imageRef.bottom)
                                        bottom.linkTo(parent.bottom, margin = 4.dp)
                                    },
                                color = MaterialTheme.colors.primary,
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



///// Open Requests
@Composable
fun OpenRequestsViewCompose(viewModel: RequestsAndPermissionsViewModel, navController: NavController?) {
    // remember holds the view model's state object itself, not a copy. Reading .value during
    // composition therefore recomposes the list whenever openPosts is replaced.
    val deliveredPosts = remember {
        viewModel.openPosts
    }
    // isRefreshing drives the pull indicator. Pulling calls resetAndTrigger with OpenTab rather
    // than the plain onTriggerEvent used for paging.
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val listState = rememberLazyListState()

        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = {
                viewModel.resetAndTrigger(RequestsAction.OpenTab)
            },
        ) {
            // Nothing inside the refresh container is drawn until openServices has a non-null
            // maxCapacity. A value of true also permits loading further pages below.
            if (viewModel.openServices.value.maxCapacity != null) {

                AnimatedVisibility(
                    visible = deliveredPosts.value == null || deliveredPosts.value.isEmpty(),
                    modifier = Modifier.fillMaxSize(),
                    ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),


                        ) {


                    }
                }
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),



                    ) {

                    // Each row's key is randomID, or 0 when it is null, plus the index. For
                    // example, randomID 7 at index 3 gives key 10.
                    itemsIndexed(
                        items = deliveredPosts.value,
                        key = { index, deliveredPost ->
                            (deliveredPost.randomID ?: 0) + index


                        }

                    ) { index, item ->
                        // Request the next page when the list is close to its end
                        if (index > deliveredPosts.value.size - 5) {
                            // Cursor and page mode are set before the event fires, so the OpenTab
                            // handler can tell a scroll load from a refresh and knows where to
                            // continue.
                            if (viewModel.openServices.value.maxCapacity == true && viewModel.openCursor.value != deliveredPosts.value[deliveredPosts.value.size - 1].id) {
                                viewModel.openPage.value = "scroll"
                                viewModel.openCursor.value =
                                    deliveredPosts.value[deliveredPosts.value.size - 1].id
                                viewModel.onTriggerEvent(
                                    RequestsAction.OpenTab,
                                )
                            }
                        }
                        Spacer(modifier = Modifier.padding(4.dp))
                        // A new RequestProviderItem is built for every row on every composition.
                        // Its fields are assigned before RequestProviderItemCompose is called, and
                        // typeString "open" marks the row as an open request.
                        val requestProviderItem = RequestProviderItem()
                        requestProviderItem.viewModel = viewModel
                        requestProviderItem.navigate = navController!!
                        requestProviderItem.requestItem = item
                        requestProviderItem.typeString = "open"
                        requestProviderItem.RequestProviderItemCompose()
                    }


                }
            }
        }

}
///// Closed Requests
@Composable
fun ClosedRequestsViewCompose(viewModel: RequestsAndPermissionsViewModel, navController: NavController) {
    // As on the open tab, this is the view model's closedPosts state object. Replacing its value
    // recomposes the list.
    val apiServicePostsItem = remember {
        viewModel.closedPosts
    }
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val listState = rememberLazyListState()

        // Pull-to-refresh calls resetAndTrigger with ClosedTab, while scrolling near the end uses
        // onTriggerEvent with a cursor.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = {
                viewModel.resetAndTrigger(RequestsAction.ClosedTab)
            },
        ) {
            // The list waits for closedServices to report a maxCapacity, and only true allows
            // further pages.
            if (viewModel.closedServices.value.maxCapacity != null) {

                AnimatedVisibility(
                    visible = apiServicePostsItem.value == null || apiServicePostsItem.value.isEmpty(),
                    modifier = Modifier.fillMaxSize(),
                    ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),


                        ) {


                    }
                }
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),



                    ) {

                    // Keys follow the same randomID-plus-index rule as the open list.
                    itemsIndexed(
                        items = apiServicePostsItem.value,
                        key = { index, deliveredPost ->
                            (deliveredPost.randomID ?: 0) + index


                        }

                    ) { index, item ->
                        // Request the next page when the list is close to its end
                        if (index > apiServicePostsItem.value.size - 5) {
                            if (viewModel.closedServices.value.maxCapacity == true && viewModel.closedCursor.value != apiServicePostsItem.value[apiServicePostsItem.value.size - 1].id) {
                                viewModel.closedPage.value = "scroll"
                                viewModel.closedCursor.value =
                                    apiServicePostsItem.value[apiServicePostsItem.value.size - 1].id
                                viewModel.onTriggerEvent(
                                    RequestsAction.ClosedTab
                                )
                            }
                        }
                        Spacer(modifier = Modifier.padding(4.dp))

                        val requestProviderItem = RequestProviderItem()
                        requestProviderItem.viewModel = viewModel
                        requestProviderItem.navigate = navController
                        requestProviderItem.requestItem = item
                        // typeString "closed" is the only setting that differs from the open tab's
                        // rows.
                        requestProviderItem.typeString = "closed"
                        requestProviderItem.RequestProviderItemCompose()
                    }


                }
            }
        }
        // This spacer is emitted after the refresh container, not inside it, so it lands in
        // whatever layout hosts this composable.
        Spacer(modifier = Modifier.padding(top = 22.dp))


}
