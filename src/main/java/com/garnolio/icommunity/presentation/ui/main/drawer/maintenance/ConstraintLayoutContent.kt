/*
 * Builds the maintenance screen body inside a ConstraintLayout: a LazyColumn whose rows come from
 * MaintenanceBillsLazyContent, and a Button pinned to the bottom. The shared MutableState holders
 * are passed down to the row content, so a choice made in a row shows up here on the next
 * recomposition. The list's bottom is tied to the button's top, so the button's constraints also
 * decide how tall the list is.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import theme.AppColors

/**
 * Content of the maintenance screen's constraint layout: the bills list above
 * a full-width button that is enabled once a bill has been selected.
 */
@Composable @NonRestartableComposable
fun ConstraintLayoutScope.ConstraintLayoutContent(
	listState: LazyListState,
	view: MaintenanceView,
	selectedIndex: MutableState<Int>,
	expanded: MutableState<Boolean>,
	units: List<String>,
	bills: SnapshotStateList<MaintenanceBillItem>,
	context: Context,
	hintText: MutableState<String>,
	onEvent: (MaintenanceEvent) -> Unit,
	selectedBill: MutableState<MaintenanceBillItem>,
	billRef: MutableState<String>,
	controller: UriHandler,
	onButtonClick: (MaintenanceBillItem) -> Unit,
) {
	// Both references are created before either child is placed, because the list's constraints
	// refer to the button reference.
	val (listRef, buttonRef) = createRefs()
	Spacer(Modifier.padding(8.dp))
	// Size and position come from MaintenanceViewComposeTopConstraints with buttonRef, spanning
	// from the parent top to just above the button; the scroll position is kept in the caller's
	// listState.
	LazyColumn(
		modifier = Modifier
			.fillMaxSize()
			.constrainAs(listRef, MaintenanceViewComposeTopConstraints(buttonRef)),
		state = listState,
		content = MaintenanceBillsLazyContent(
			expanded = expanded,
			selectedIndex = selectedIndex,
			options = units,
			billItems = bills,
			context = context,
			selectedBill = billRef,
			onBillSelected = onEvent,
			expandedBill = expanded,
			hintText = hintText,
			maintenanceView = view,
			uriHandler = controller
		)
	)
	// Stays disabled until view.expanded becomes true, which MaintenanceBillsSelect does when a
	// bill row is chosen; the click goes to MaintenanceBillClick with onButtonClick and view.
	Button(
		onClick = MaintenanceBillClick(onButtonClick, view),
		modifier = Modifier
			.fillMaxWidth()
			.constrainAs(buttonRef) {
				// Pinned 8dp above the parent bottom and centred between start and end.
				bottom.linkTo(parent.bottom, 8.dp)
				start.linkTo(parent.start)
				end.linkTo(parent.end)
			},
		enabled = view.expanded.value,
		shape = RoundedCornerShape(26),
		border = BorderStroke(0.dp, AppColors.buttonBorder),
		colors = ButtonDefaults.buttonColors(
			backgroundColor = AppColors.primaryButtonColor,
			contentColor = AppColors.buttonContent,
			disabledBackgroundColor = AppColors.buttonDisabledBackground
		)
	) {
		// The button's label content comes from payButtonLambda, called with the button's
		// RowScope.
		`ComposableSingletons$MaintenanceViewKt`.payButtonLambda(this)
	}
}
