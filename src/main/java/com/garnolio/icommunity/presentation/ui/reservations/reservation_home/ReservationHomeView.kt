/*
 * Builds a two-page reservation screen: a tab row over a horizontal pager, where page 0 shows
 * reservable categories in a two-column grid and page 1 shows scheduled reservations as a
 * single-column list. The caller owns the lists, the API status and the UnitSelector state, and
 * these composables only read them and report user actions back through callbacks. Both pages show
 * the same UnitSelector dropdown, so a unit chosen on one page shows on the other. Picking a unit
 * writes the chosen index and text into that shared object, and category cards later compare that
 * text with the placeholder string to decide whether tapping may navigate. Each page shows an
 * empty-data message only when its list is empty and the status is not LOADING.
 */
package com.garnolio.icommunity.presentation.ui.reservations.reservation_home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.icommunity.domain.reservation.schedule.ScheduleDetailsItem
import com.garnolio.icommunity.domain.reservation.unit_selector.UnitSelector
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.presentation.components.tabs.Tabs
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.BorderColor
import theme.CardBackgroundColor
import theme.EmptyTextColor

/**
 * Screen entry point that wires the pager to the two page bodies and forwards every callback
 * unchanged, except that the schedule page receives onSelectType as its selector callback instead
 * of onSelectUnit.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ReservationListingViewCompose(
    apiStatus: MutableState<Status>,
    categoriesList: SnapshotStateList<CategoryData>,
    scheduleList: SnapshotStateList<ScheduleDetailsItem>,
    onPageSelected: (selectedPosition: Int) -> Unit,
    onSelectUnit: () -> Unit,
    onSelectType: () -> Unit,
    navigateToCategoryDetails: (CategoryData) -> Unit,
    navigateToScheduleDetails: (scheduleData: ScheduleDetailsItem) -> Unit,
    invokeUnitSelectedError: () -> Unit,
    unitSelector: UnitSelector
) {
    // The pager state is remembered, so the current page survives recomposition; it always starts
    // on the categories page.
    val pagerState = rememberPagerState(initialPage = 0)
    // The size of this list sets the pager page count, so adding a tab also needs a matching
    // branch in the when below, or the new page renders nothing.
    val tabsList = listOf(
        stringResource(id = R.string.reservations),
        stringResource(id = R.string.reservations_schedule)
    )
    Column(
        Modifier.fillMaxSize()
    ) {
        // Report every page change to the caller
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the page current at collection start and then only when the value
            // changes, so onPageSelected(0) runs once on first composition and repeated reads of
            // the same page do not call it again; keying the effect on pagerState keeps one
            // collector for the life of that state.
            snapshotFlow { pagerState.currentPage }.collect { onPageSelected(it) }
        }
        Spacer(modifier = Modifier.padding(8.dp))
        Tabs(pagerState = pagerState, tabs = tabsList)
        HorizontalPager(
            count = tabsList.size,
            state = pagerState,
        ) {
            // The when has no else branch; with a count of two, only pages 0 and 1 can occur.
            when (it) {
                0 -> CategoriesContentView(
                    apiStatus = apiStatus,
                    categoriesList = categoriesList,
                    navigateToReservation = navigateToCategoryDetails,
                    unitSelector = unitSelector,
                    invokeUnitSelectedError = invokeUnitSelectedError,
                    onSelectUnit = onSelectUnit
                )
                // The same unitSelector instance is passed here as on the categories page, so the
                // selected index and text are shared across both pages.
                1 -> ScheduleContentView(
                    apiStatus = apiStatus,
                    scheduleList = scheduleList,
                    navigateToScheduleDetails = navigateToScheduleDetails,
                    onSelectType = onSelectType,
                    unitSelector = unitSelector
                )
            }
        }

    }
}

/**
 * Categories page: the unit selector on top, then either nothing, the empty message, or a fixed
 * two-column grid of tappable cards, depending on the list and the API status.
 */
@Composable
fun CategoriesContentView(
    apiStatus: MutableState<Status>,
    categoriesList: SnapshotStateList<CategoryData>,
    navigateToReservation: (CategoryData) -> Unit,
    unitSelector: UnitSelector,
    invokeUnitSelectedError: () -> Unit,
    onSelectUnit: () -> Unit
) {
    // Grid scroll position is remembered per page composition, so it is kept across recompositions
    // of this page.
    val gridState = rememberLazyGridState()
    Column(Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.padding(8.dp))
        UnitSelector(unitSelector = unitSelector, onSelectUnit = onSelectUnit)
        // An empty list shows a blank area while loading and the empty message for any other
        // status, so both an empty result and a failed load end up showing the message.
        if (categoriesList.isEmpty()) {
            if (apiStatus.value != Status.LOADING) ReservationEmptyView()
        } else {
            // Resolved once per composition so the click lambdas below can compare against it
            // without calling a composable inside the click handler.
            val selectUnitError = stringResource(id = R.string.services_select_unit)
            LazyVerticalGrid(
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                state = gridState,
                columns = GridCells.Fixed(2),
                content = {
                    val serviceCount = categoriesList.count()
                    items(serviceCount) { position ->
                        val categoryData = categoriesList[position]
                        // Each card has a fixed height of 150dp; the image takes whatever height
                        // the title leaves.
                        Card(
                            modifier = Modifier
                                .padding(4.dp)
                                .fillMaxWidth()
                                .height(150.dp)
                                .clickable {
                                    // Navigation is gated on the displayed unit text differing
                                    // from the placeholder text; for example, while unitState
                                    // still holds the placeholder string, a tap calls
                                    // invokeUnitSelectedError instead. The check compares strings,
                                    // so it depends on unitState being set from the same resource
                                    // and locale.
                                    if (unitSelector.unitState.value != selectUnitError)
                                        navigateToReservation(categoryData)
                                    else
                                        invokeUnitSelectedError()
                                },
                            shape = RoundedCornerShape(24.dp),
                            backgroundColor = CardBackgroundColor,
                            border = BorderStroke(0.5.dp, BorderColor),
                            elevation = 0.dp
                        ) {
                            ConstraintLayout(
                                Modifier
                                    .fillMaxSize()
                                    .padding(4.dp)
                            ) {
                                // The image is linked above the title and the title below the
                                // image, so the two share the card height between them.
                                val (imageRef, titleRef) = createRefs()
                                // The image is composed only when images is non-null and loads the
                                // resized_300Url variant asynchronously.
                                categoryData.images?.let {
                                    Image(
                                        painter = rememberAsyncImagePainter(it.resized_300Url),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(start = 4.dp, end = 4.dp)
                                            .constrainAs(imageRef) {
                                                start.linkTo(parent.start)
                                                end.linkTo(parent.end)
                                                top.linkTo(parent.top)
                                                // Bounding the image bottom to the title top, with
                                                // fillToConstraints on both axes, sizes it to the
                                                // space above the title; Crop then fills that box
                                                // without distortion.
                                                bottom.linkTo(titleRef.top)
                                                width = Dimension.fillToConstraints
                                                height = Dimension.fillToConstraints
                                            },
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop
                                    )
                                }
                                categoryData.titleName?.let {
                                    Text(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 4.dp, end = 4.dp)
                                            .constrainAs(titleRef) {
                                                start.linkTo(parent.start)
                                                end.linkTo(parent.end)
                                                top.linkTo(imageRef.bottom)
                                                // The title sits under the image with a 4dp gap
                                                // above the card bottom and wraps to at most three
                                                // centered lines.
                                                bottom.linkTo(parent.bottom, margin = 4.dp)
                                            },
                                        text = it,
                                        color = MaterialTheme.colors.onSurface,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        maxLines = 3,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.padding(8.dp))
                        }
                    }
                }
            )
        }
    }
}

/**
 * Schedule page: the same selector and empty-state rules as the categories page, but a
 * single-column grid whose cards open details without any unit check.
 */
@Composable
fun ScheduleContentView(
    apiStatus: MutableState<Status>,
    scheduleList: SnapshotStateList<ScheduleDetailsItem>,
    navigateToScheduleDetails: (ScheduleDetailsItem) -> Unit,
    onSelectType: () -> Unit,
    unitSelector: UnitSelector
) {
    val gridState = rememberLazyGridState()
    Column(Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.padding(8.dp))
        UnitSelector(unitSelector = unitSelector, onSelectUnit = onSelectType)
        // Same rule as the categories page: blank while loading, message otherwise when the list
        // is empty.
        if (scheduleList.isEmpty()) {
            if (apiStatus.value != Status.LOADING) ReservationEmptyView()
        } else {
            // A one-column grid behaves as a vertical list while keeping the same grid state type
            // as the categories page.
            LazyVerticalGrid(
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                state = gridState,
                columns = GridCells.Fixed(1),
                content = {
                    val serviceCount = scheduleList.count()
                    items(serviceCount) { position ->
                        val serviceData = scheduleList[position]
                        // Cards have a fixed height of 120dp and hold up to four text rows: title,
                        // status, date and slots.
                        Card(
                            modifier = Modifier
                                .padding(4.dp)
                                .fillMaxWidth()
                                .height(120.dp)
                                .clickable {
                                    // Unlike category cards, this tap is not gated on a selected
                                    // unit.
                                    navigateToScheduleDetails(serviceData)
                                },
                            shape = RoundedCornerShape(24.dp),
                            backgroundColor = CardBackgroundColor,
                            border = BorderStroke(0.5.dp, BorderColor),
                            elevation = 0.dp
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(4.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(start = 16.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Each row below is composed only when its field is non-null,
                                    // so missing fields collapse rather than show empty labels.
                                    serviceData.categoryTitle?.let {
                                        Text(
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .padding(start = 4.dp, end = 4.dp),
                                            text = it,
                                            color = MaterialTheme.colors.onSurface,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            maxLines = 1,
                                            style = MaterialTheme.typography.body1
                                        )
                                    }
                                    serviceData.status?.let {
                                        // The status is appended directly after the label resource
                                        // with no separator added here, so any spacing must come
                                        // from the resource text.
                                        Text(
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .padding(start = 4.dp, end = 4.dp),
                                            text = stringResource(id = R.string.services_status)
                                                .plus(it),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Center,
                                            maxLines = 1,
                                            style = MaterialTheme.typography.body2
                                        )
                                    }
                                    // The date is appended after ": " and may wrap to two lines.
                                    serviceData.reservationDate?.let {
                                        Text(
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .padding(start = 4.dp, end = 4.dp),
                                            text = stringResource(id = R.string.reservation_date)
                                                .plus(": $it"),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Center,
                                            maxLines = 2,
                                            style = MaterialTheme.typography.body2
                                        )
                                    }
                                    // The label and the joined slot text sit side by side in one
                                    // row; an empty slots list still shows the label with empty
                                    // text after it.
                                    serviceData.slots?.let { slots ->
                                        Row(modifier = Modifier.padding(start = 4.dp, end = 4.dp)) {
                                            Text(
                                                modifier = Modifier.wrapContentWidth(),
                                                text = stringResource(id = R.string.reservation_time)
                                                    .plus(": "),
                                                color = MaterialTheme.colors.onBackground,
                                                textAlign = TextAlign.Start,
                                                style = MaterialTheme.typography.body2
                                            )
                                            // Slots are joined as "start | duration M", with " & "
                                            // between entries and a single space after the last,
                                            // where M is the reservation_minute_only text; for two
                                            // slots at 10:00 for 30 and 11:00 for 60 this gives
                                            // "10:00 | 30 M & 11:00 | 60 M ".
                                            val stringBuilder = StringBuilder()
                                            slots.forEachIndexed { index, slotsItem ->
                                                stringBuilder.append(
                                                    "${slotsItem.startTime} | ${slotsItem.duration} ${
                                                        stringResource(id = R.string.reservation_minute_only)
                                                    }".plus(if (slots.size > index + 1) " & " else " ")
                                                )
                                            }
                                            // The slot text is always laid out left to right; only its alignment follows the screen direction
                                            val layoutDirection = LocalLayoutDirection.current
                                            // layoutDirection was read outside this provider; read
                                            // inside, it would always be Ltr, and the alignment
                                            // would never switch to End on right-to-left screens.
                                            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                                                Text(
                                                    modifier = Modifier.fillMaxWidth(),
                                                    text = stringBuilder.toString(),
                                                    color = MaterialTheme.colors.onBackground,
                                                    textAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Start else TextAlign.End,
                                                    style = MaterialTheme.typography.body2
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Centered "no data" message; the layout fills only the width and wraps its height, so the text is
 * centered horizontally within its own row.
 */
@Composable
fun ReservationEmptyView() {
    // Constraining the text to all four parent edges centers it within the full-width layout.
    ConstraintLayout(Modifier.fillMaxWidth()) {
        val tvNoHistory = createRef()
        Text(
            modifier = Modifier.constrainAs(tvNoHistory) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            text = stringResource(id = R.string.no_data_available),
            color = EmptyTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Dropdown for choosing a unit, backed by the shared UnitSelector state; the placeholder entry
 * cannot be chosen, and a real choice updates the shared state before notifying the caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UnitSelector(unitSelector: UnitSelector, onSelectUnit: () -> Unit) {
    // The open or closed flag is local and remembered per call site, so each pager page tracks its
    // own menu independently of the shared selection.
    val expanded = remember { mutableStateOf(false) }
    // The context is captured here so the onSelect lambda can resolve the placeholder string
    // outside composition.
    val context = LocalContext.current
    Spacer(modifier = Modifier.padding(8.dp))
    ShowExposedDropdownMenuBox(
        expanded = expanded.value,
        selectedIndex = unitSelector.unitSelectedIndex.value,
        items = unitSelector.unitsStringsList,
        onExpandedChange = { expanded.value = !it },
        onSelect = {
            if (unitSelector.unitsStringsList[it] != context.getString(R.string.services_select_unit)) {
                // The order matters: index, menu state and text are all updated before
                // onSelectUnit runs, so the callback sees the new unitState. Choosing the
                // placeholder entry skips this block, leaving the menu open and the state
                // unchanged.
                unitSelector.unitSelectedIndex.value = it
                expanded.value = false
                unitSelector.unitState.value = unitSelector.unitsStringsList[it]
                onSelectUnit()
            }
        },
        onDismissRequest = { expanded.value = false }
    ) {
        // The field is read-only with a no-op onValueChange, so its text changes only through
        // unitState, which onSelect sets.
        OutlinedTextField(
            value = unitSelector.unitState.value,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp),
            enabled = true,
            readOnly = true,
            textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = unitSelector.expandUnits.value)
            },
            shape = RoundedCornerShape(18.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                focusedBorderColor = BorderColor,
                unfocusedBorderColor = BorderColor
            )
        )
    }
    Spacer(modifier = Modifier.padding(8.dp))
}
