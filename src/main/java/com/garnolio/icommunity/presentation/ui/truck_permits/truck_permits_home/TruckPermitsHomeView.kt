/*
 * Draws the truck permits screen as two swipeable tabs, Active and History, and reports each page
 * change back to the caller. The caller owns the status and both permit lists as Compose snapshot
 * state, so changes to them recompose the matching page. Each page shows the unit selector above a
 * list of permit cards, or an empty message once loading has finished. Opening a permit or
 * creating one only goes through when a unit is chosen; otherwise the unit-selected error callback
 * runs instead. Detail navigation passes the permit id as a string together with the tab index, 0
 * for Active and 1 for History.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.truck_permits_home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.truck_permit.TruckPermitsData
import com.garnolio.icommunity.presentation.components.tabs.Tabs
import com.garnolio.icommunity.presentation.components.unit_selector.UnitSelectorView
import com.garnolio.icommunity.presentation.ui.truck_permits.truck_permits_home.components.PermitCardView
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.EmptyViewTextColor
import com.garnolio.icommunity.domain.reservation.unit_selector.UnitSelector

/**
 * Hosts the tab strip and pager. It forwards each callback to the page that needs it; the Active
 * page receives the create callback and the History page does not.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TicketsListingViewCompose(
    apiStatus: MutableState<Status>,
    activePermits: SnapshotStateList<TruckPermitsData>,
    historyPermits: SnapshotStateList<TruckPermitsData>,
    onPageSelected: (Int) -> Unit,
    onSelectUnit: () -> Unit,
    navigateToCreateNewPermit: () -> Unit,
    navigateToPermitDetails: (String, Int) -> Unit,
    invokeUnitSelectedError: () -> Unit,
    unitSelector: UnitSelector
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The pager state is remembered, so the current page survives recomposition.
        val pagerState = rememberPagerState()
        val tabs = listOf(
            stringResource(R.string.truck_permits_active),
            stringResource(R.string.truck_permits_history)
        )
        // snapshotFlow emits only when currentPage differs from the value it last emitted. Because
        // of that, onPageSelected runs once with page 0 at first composition and then once for
        // each real page change. The effect is keyed on pagerState, so collection is not restarted
        // on recomposition.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { onPageSelected(it) }
        }

        /** Tabs **/
        Spacer(modifier = Modifier.padding(8.dp))
        // Tabs receives the same pagerState that drives the pager below, so both read and follow
        // the same current page.
        Tabs(
            pagerState = pagerState,
            tabs = tabs
        )
        // The page count comes from the two-entry tabs list, but the when below handles only
        // indexes 0 and 1. Any new tab needs its own branch there, or its page stays blank.
        HorizontalPager(
            count = tabs.size,
            state = pagerState,
        ) {
            // The page body is chosen from the page index the pager passes in.
            when (it) {
                /** Tab 1 **/
                0 -> {
                    ActiveTicketsContentView(
                        apiStatus = apiStatus,
                        activePermits = activePermits,
                        navigateToPermitDetails = navigateToPermitDetails,
                        unitSelector = unitSelector,
                        invokeUnitSelectedError = {
                            invokeUnitSelectedError()
                        },
                        onSelectUnit = {
                            onSelectUnit()
                        },
                        onClickOnCreateNewPermit = {
                            navigateToCreateNewPermit()
                        }
                    )
                }
                /** Tab 2 **/
                1 -> {
                    HistoryTicketsContentView(
                        apiStatus = apiStatus,
                        historyPermits = historyPermits,
                        navigateToPermitDetails = navigateToPermitDetails,
                        invokeUnitSelectedError = {
                            invokeUnitSelectedError()
                        },
                        onSelectUnit = {
                            onSelectUnit()
                        },
                        unitSelector = unitSelector
                    )
                }
            }
        }
    }
}

/**
 * Active tab body: unit selector, then the permit list or the empty message, with a create button
 * pinned to the bottom.
 */
@Composable
fun ActiveTicketsContentView(
    apiStatus: MutableState<Status>,
    activePermits: SnapshotStateList<TruckPermitsData>,
    navigateToPermitDetails: (String, Int) -> Unit,
    unitSelector: UnitSelector,
    invokeUnitSelectedError: () -> Unit,
    onSelectUnit: () -> Unit,
    onClickOnCreateNewPermit: () -> Unit
) {
    // The scroll position is remembered for as long as this page stays composed.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        Spacer(modifier = Modifier.padding(8.dp))
        UnitSelectorView(unitSelector = unitSelector, onSelectUnit = { onSelectUnit() })
        // The placeholder text is read here during composition because stringResource cannot be
        // called inside the onClick lambdas. A unit counts as chosen only when the selector's
        // current text differs from this placeholder.
        val selectUnitString = stringResource(R.string.services_select_unit)
        Spacer(modifier = Modifier.padding(8.dp))
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (permitsList, createButton) = createRefs()
            // While the status is LOADING and the list is empty, neither the list nor the empty
            // message is drawn; only the button shows. An empty list with any other status shows
            // the empty message.
            if (activePermits.isEmpty()) {
                if (apiStatus.value != Status.LOADING) {
                    TruckPermitsEmptyView()
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp)
                        .constrainAs(permitsList) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            // The list's bottom is tied to the button's top and its height fills
                            // those constraints, so rows scroll above the button instead of
                            // running under it.
                            bottom.linkTo(createButton.top)
                            height = Dimension.fillToConstraints
                        },
                    state = listState
                ) {
                    // The key throws if randomID is null. Lazy lists reject duplicate keys, so
                    // randomID combined with the index must differ for every row. A permit's end
                    // date is shown only when its type is exactly "Scheduled".
                    itemsIndexed(items = activePermits, key = { index, item -> item.randomID!! + index }) {
                            _, permit ->
                        PermitCardView(
                            item = permit,
                            showEndDate = permit.type == "Scheduled",
                            onItemClicked = {
                                if (unitSelector.unitState.value != selectUnitString) {
                                    // Index 0 tells the details screen the permit came from the
                                    // Active tab.
                                    navigateToPermitDetails(permit.id.toString(), 0)
                                } else {
                                    invokeUnitSelectedError()
                                }
                            })
                        Spacer(modifier = Modifier.padding(8.dp))
                    }
                }
            }
            // The button is drawn even when the list is empty or still loading, and it uses the
            // same unit check as the rows.
            Button(
                onClick = {
                    if (unitSelector.unitState.value != selectUnitString) {
                        onClickOnCreateNewPermit()
                    } else {
                        invokeUnitSelectedError()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .constrainAs(createButton) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                shape = RoundedCornerShape(18),
                border = BorderStroke(0.dp, ButtonBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ButtonBackgroundColor,
                    contentColor = ButtonContentColor
                )
            ) {
                Text(text = stringResource(R.string.truck_permits_create_new_permit))
            }
        }
    }
}

/**
 * History tab body. It mirrors the Active page, but it has no create button and no
 * ConstraintLayout, so the list takes whatever height remains below the selector.
 */
@Composable
fun HistoryTicketsContentView(
    apiStatus: MutableState<Status>,
    historyPermits: SnapshotStateList<TruckPermitsData>,
    navigateToPermitDetails: (String, Int) -> Unit,
    invokeUnitSelectedError: () -> Unit,
    onSelectUnit: () -> Unit,
    unitSelector: UnitSelector
) {
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.padding(8.dp))
        UnitSelectorView(unitSelector = unitSelector, onSelectUnit = { onSelectUnit() })
        val selectUnitString = stringResource(R.string.services_select_unit)
        // The same empty and loading rule applies: no message is shown while the status is
        // LOADING.
        if (historyPermits.isEmpty()) {
            if (apiStatus.value != Status.LOADING) {
                TruckPermitsEmptyView()
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp),
                state = listState
            ) {
                // The same key rule applies here: randomID must be non-null, and the combined keys
                // must be unique within historyPermits.
                itemsIndexed(items = historyPermits, key = { index, item -> item.randomID!! + index }) {
                        _, permit ->
                    PermitCardView(
                        item = permit,
                        showEndDate = permit.type == "Scheduled",
                        onItemClicked = {
                            if (unitSelector.unitState.value != selectUnitString) {
                                // Index 1 tells the details screen the permit came from the
                                // History tab.
                                navigateToPermitDetails(permit.id.toString(), 1)
                            } else {
                                invokeUnitSelectedError()
                            }
                        })
                    Spacer(modifier = Modifier.padding(8.dp))
                }
            }
        }
    }
}

/**
 * Centers the "no data" text in whatever space its parent gives it.
 */
@Composable
fun TruckPermitsEmptyView() {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val emptyText = createRef()
        Text(
            text = stringResource(R.string.no_data_available),
            modifier = Modifier.constrainAs(emptyText) {
                // Linking all four sides to the parent centers the text both horizontally and
                // vertically.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            color = EmptyViewTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}
