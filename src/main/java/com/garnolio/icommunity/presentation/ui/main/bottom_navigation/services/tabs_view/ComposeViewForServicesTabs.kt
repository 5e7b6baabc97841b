/*
 * Renders the three tabs of the services screen from one shared ServicesViewModel: a two-column
 * grid of services filtered by a unit picker, and paged lists of open and closed service posts.
 * Each composable reads state holders owned by the view model, so writes made here (selected unit,
 * paging cursor, page mode) land in the view model where its event handlers can read them. User
 * actions go back as ServicesAction events through onTriggerEvent or onFilterSelected, and results
 * come through the same holders, which recomposes the views. The open and closed tabs share one
 * paging scheme keyed on the id of the last loaded post.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.tabs_view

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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.components.CircularIndeterminateProgressBar
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox as DropDownList
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.component.ServiceProviderItem
import com.garnolio.pre.R
import kotlinx.coroutines.flow.asStateFlow
import theme.BorderColor
import theme.CardBackgroundColor

/**
 * Chooses the tab body by position: 0 is the service grid, 1 the open posts, 2 the closed posts;
 * any other index renders nothing, because the when has no else branch.
 */
@Composable
fun ComposeViewForServicesTabs(
    tabIndex : Int ,
    viewModel: ServicesViewModel,
    navController: NavController
){
    when(tabIndex)
    {
        0 -> {
            ListingServicesViewCompose(viewModel = viewModel )
        }
        1 -> {
            OpenServiceViewCompose(viewModel = viewModel , navigate = navController)
        }
        2 -> {
            ClosedServicesViewCompose(viewModel = viewModel , navigate = navController)
        }
    }
}

/**
 * Shows a unit picker above a grid of services; picking a real unit stores the choice in the view
 * model and fires the events that reload the grid.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListingServicesViewCompose(
    viewModel: ServicesViewModel
){
    // remember with no key captures the view model's holder objects once, so assigning .value
    // below writes into the view model's own state rather than into a local copy.
    val unitNumberTitle = remember { viewModel.selectedUnitName }
    val selectedUnitIndex = remember { viewModel.selectedUnitIndex }
    val unitDropDownExpanded = remember { viewModel.isFilterOpen }
    val listOfServices = remember { viewModel.servicesList }
    val isLoading = remember { viewModel.isLoading }

    val lazyListState : LazyGridState = rememberLazyGridState()

    Column(modifier = Modifier.fillMaxSize()) {

        Spacer(modifier = Modifier.padding(8.dp))

        // The menu's open state is local to this composable and drives the dropdown, while the
        // trailing icon reads the view model's isFilterOpen instead.
        val expended = remember { mutableStateOf(false) }

        DropDownList(
            expanded = expended.value,
            selectedIndex = selectedUnitIndex.value,
            items = viewModel.unitNames,
            onExpandedChange = {
                expended.value = !it
            },
            onSelect = {
                // The placeholder entry is not a real unit
                if (viewModel.unitNames[it] != viewModel.resourceProvider.getString(R.string.services_select_unit)) {
                    // Only a real unit gets past the check: the entry whose text equals the
                    // localized services_select_unit string is ignored, which leaves the menu open
                    // and all state unchanged.
                    selectedUnitIndex.value = it
                    expended.value = false
                    unitNumberTitle.value = viewModel.unitNames[it]
                    // Index and title are stored before the two events fire, listing first and
                    // unit selection second, so a handler that reads selectedUnitIndex or
                    // selectedUnitName sees the new choice.
                    viewModel.onTriggerEvent(ServicesAction.ListingServicesTabAction)
                    viewModel.onTriggerEvent(ServicesAction.SelectUnitAction)
                }
            },
            onDismissRequest = {
                expended.value = false
            },
            content = {
                OutlinedTextField(
                    value = unitNumberTitle.value,
                    onValueChange = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    enabled = true,
                    readOnly = true,
                    textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = unitDropDownExpanded.value)
                    },
                    shape = RoundedCornerShape(18.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = BorderColor,
                        unfocusedBorderColor = BorderColor
                    )
                )

            }
        )

        Spacer(modifier = Modifier.padding(8.dp))

        // The progress bar and the grid share one Box, so the spinner is shown alongside the grid
        // rather than replacing it; the grid, composed second, is layered above it.
        Box(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            CircularIndeterminateProgressBar(isDisplayed = isLoading.value)
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                state = lazyListState
            ) {
                // One card per service, two per row; tapping a card hands the whole item to
                // onServiceItemClicked.
                itemsIndexed(listOfServices.value) { _, item ->
                    Card(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth()
                            .height(150.dp)
                            .clickable { viewModel.onServiceItemClicked(item) },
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
                            // The image is stretched to fill the space from the card's top down to
                            // the title's top, so a title wrapping to its three-line limit shrinks
                            // the picture instead of pushing past the 150 dp card height.
                            val (image, title) = createRefs()
                            Image(
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 4.dp)
                                    .constrainAs(image) {
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(title.top)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    },
                                painter = rememberAsyncImagePainter(item.images?.resized_300Url),
                                contentDescription = null,
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit
                            )
                            // Only the language code "en" selects title; any other code prefers
                            // titleAr and falls back to title and then to an empty string, so a
                            // post with no translation still shows its title.
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp, end = 4.dp)
                                    .constrainAs(title) {
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        top.linkTo(image.bottom)
                                        bottom.linkTo(parent.bottom, margin = 4.dp)
                                    },
                                text = if (viewModel.preferenceHelper.selectedLanguage.code == "en") {
                                    item.title ?: ""
                                } else {
                                    item.titleAr ?: item.title ?: ""
                                },
                                color = MaterialTheme.colors.secondaryVariant,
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

@Composable
fun OpenServiceViewCompose(
    viewModel: ServicesViewModel,
    navigate : NavController
){
    // The captured holder is the view model's own, so the list below follows whatever the view
    // model writes into openServicePosts.
    val openServices = remember { viewModel.openServicePosts }
    // The pull-to-refresh spinner follows the view model's isFormValid flow, collected as Compose
    // state; a pull calls onFilterSelected with the open-tab action.
    val refreshing = viewModel.isFormValid.asStateFlow().collectAsState()
    val lazyListState = rememberLazyListState()

    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = refreshing.value),
        onRefresh = { viewModel.onFilterSelected(ServicesAction.OpenServicesTabAction) },
    ) {
        // While maxCapacity is null nothing is drawn, not even the empty state; the paging check
        // below treats true as permission to ask for another page.
        if (viewModel.openServices.value.maxCapacity != null) {
            // The empty-state view and the list are both composed inside the refresh content; the
            // empty view animates in whenever the list is null or empty.
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxSize(),
                visible = openServices.value.isNullOrEmpty()
            ) {
                openRequestsEmptyState()
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = lazyListState
            ) {
                // Each key joins randomID with the row index; randomID must be non-null or the !!
                // throws while keys are built, and the resulting keys must stay unique across the
                // list.
                itemsIndexed(items = openServices.value,
                    key = {index : Int , item : OpenAndCloseServicePostsItem ->
                        item.randomID!! + index
                    }){
                        // With 20 posts, index > 15 holds for indices 16 to 19. The request fires
                        // only when maxCapacity is true and the stored cursor differs from the
                        // last post's id, so recomposing those rows does not resend a request for
                        // the same page.
                        index , item ->
                    // Request the next page once one of the last five items is shown
                    if (index > openServices.value.size - 5 &&
                        viewModel.openServices.value.maxCapacity == true &&
                        viewModel.openListingPage.value != openServices.value[openServices.value.size - 1].id
                    ) {
                        // Page mode is set to "scroll" and the cursor to the last post's id before
                        // the event fires, so the open-tab handler can read both when fetching the
                        // next page.
                        viewModel.openClosedPage.value = "scroll"
                        viewModel.openListingPage.value = openServices.value[openServices.value.size - 1].id
                        viewModel.onTriggerEvent(ServicesAction.OpenServicesTabAction)
                    }
                    Spacer(modifier = Modifier.padding(4.dp))
                    // A new ServiceProviderItem is built for every row on each composition; all
                    // four fields are assigned before ServiceProviderItemCompose runs, and type
                    // marks the row as belonging to the open tab.
                    val serviceProviderItem = ServiceProviderItem()
                    serviceProviderItem.viewModel = viewModel
                    serviceProviderItem.navigate = navigate
                    serviceProviderItem.service = item
                    serviceProviderItem.type = ServicesAction.OpenServicesTabAction
                    serviceProviderItem.ServiceProviderItemCompose()
                }
            }
        }
    }
}

/**
 * Mirrors the open tab but reads closedServicePosts and closedServices, refreshes and pages with
 * ClosedServicesTabAction, and keeps its own cursor in closedListingPage and its own mode in
 * closedPage, so the two tabs page independently.
 */
@Composable
fun ClosedServicesViewCompose(
    viewModel: ServicesViewModel,
    navigate : NavController
){
    val closedServices = remember { viewModel.closedServicePosts }
    val refreshing = viewModel.isFormValid.asStateFlow().collectAsState()
    val lazyListState = rememberLazyListState()

    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = refreshing.value),
        onRefresh = { viewModel.onFilterSelected(ServicesAction.ClosedServicesTabAction) },
        ) {
        // The same gate as the open tab: the list and its empty state appear only once maxCapacity
        // holds a value.
        if (viewModel.closedServices.value.maxCapacity != null) {
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxSize(),
                visible = closedServices.value.isNullOrEmpty()
            ) {
                closeRequestsEmptyState()
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = lazyListState
            ) {
                // Keys combine randomID and index here too, so a null randomID on any closed post
                // throws.
                itemsIndexed(
                    items = closedServices.value,
                    key = {
                            index : Int , item : OpenAndCloseServicePostsItem ->
                        item.randomID!! + index
                    }){
                        // With fewer than five posts, say 3, size - 5 is -2 and every index
                        // qualifies, so the first row drawn already asks for the next page when
                        // maxCapacity is true and the cursor differs.
                        index , item ->
                    // Request the next page once one of the last five items is shown
                    if (index > closedServices.value.size - 5 &&
                        viewModel.closedServices.value.maxCapacity == true &&
                        viewModel.closedListingPage.value != closedServices.value[closedServices.value.size - 1].id
                    ) {
                        // The cursor and "scroll" mode are written before the event so the
                        // closed-tab handler can read them.
                        viewModel.closedPage.value = "scroll"
                        viewModel.closedListingPage.value = closedServices.value[closedServices.value.size - 1].id
                        viewModel.onTriggerEvent(ServicesAction.ClosedServicesTabAction)
                    }
                    Spacer(modifier = Modifier.padding(4.dp))
                    // type marks these rows as closed posts; the fields are set before composing,
                    // as in the open tab.
                    val serviceProviderItem = ServiceProviderItem()
                    serviceProviderItem.viewModel = viewModel
                    serviceProviderItem.navigate = navigate
                    serviceProviderItem.service = item
                    serviceProviderItem.type = ServicesAction.ClosedServicesTabAction
                    serviceProviderItem.ServiceProviderItemCompose()
                }
            }
        }
    }
    // This spacer is emitted after the SwipeRefresh, into whatever layout calls this composable,
    // not inside the refreshable list.
    Spacer(modifier = Modifier.padding(top = 22.dp))
}
