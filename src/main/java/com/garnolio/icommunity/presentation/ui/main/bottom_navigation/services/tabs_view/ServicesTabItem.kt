/*
 * Models the three services tabs as a sealed hierarchy, each pairing a title string resource with
 * its composable content. Every subclass captures the view model and nav controller in its content
 * lambda.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.tabs_view

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel
import com.garnolio.pre.R

sealed class ServicesTabItem(
        val titleRes: Int,
        val content: @Composable () -> Unit
)
{
    /**
     * The fixed indices 0, 1 and 2 passed to ComposeViewForServicesTabs distinguish the tabs, so
     * they must stay matched to their titles.
     */
    class NewRequest(model:ServicesViewModel,controller: NavController): ServicesTabItem( R.string.services,content = {ComposeViewForServicesTabs(0,model,controller)})
    class OpenRequest(model:ServicesViewModel,controller: NavController): ServicesTabItem( R.string.requests_open_tab,content = {ComposeViewForServicesTabs(1,model,controller)})
    class ClosedRequest(model:ServicesViewModel,controller: NavController): ServicesTabItem(R.string.requests_closed_tab,content = {ComposeViewForServicesTabs(2,model,controller)})
}
