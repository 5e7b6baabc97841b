/*
 * Models the complaint screen's two tabs as a sealed set, each pairing a title string resource
 * with a composable that calls ComposeViewForComplaintsTabs with the shared view model and nav
 * controller.
 */
package com.garnolio.icommunity.presentation.ui.complaints.tabs_view.main_tabs

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.pre.R

sealed class ComplaintsTabItem(
    @StringRes val titleResId: Int,
    val content: @Composable () -> Unit
) {
    /**
     * The two subclasses differ only in title and in the leading argument, which is 1 here and 0
     * in NewComplaints; the content lambda captures model and controller for later composition.
     */
    class MyComplaints(model: ComplaintsViewModel, controller: NavController) : ComplaintsTabItem(
        titleResId = R.string.complaints_my_complaints_tab,
        content = {
            ComposeViewForComplaintsTabs(
                1,
                model,
                controller
            )
        }
    )

    class NewComplaints(model: ComplaintsViewModel, controller: NavController) : ComplaintsTabItem(
        titleResId = R.string.complaints_new_tab,
        content = {
            ComposeViewForComplaintsTabs(
                0,
                model,
                controller
            )
        }
    )
}
