/*
 * Defines the three request tabs, each pairing a tab-title string resource with composable
 * content. Each subclass passes a fixed index of 0, 1 or 2, along with the shared view model and
 * nav controller, to ComposeViewForRequestsTabs.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.main_tabs

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAndPermissionsViewModel
import com.garnolio.icommunity.utils.RequestsTypes
import com.garnolio.pre.R

/**
 * The caller resolves titleRes and calls content with no arguments, so each subclass must capture
 * its dependencies when it is constructed.
 */
sealed class RequestsTabItem(
  
  public val titleRes: Int,
  
  public val content: @Composable ()
      -> Unit
) {
  /**
   * The lambda captures viewModel and navController, so this tab holds both for as long as it
   * exists.
   */
  public class NewRequest(viewModel: RequestsAndPermissionsViewModel, navController: NavController) :
      RequestsTabItem(
      R.string.requests_new_tab,
      {
          RequestsTypes.LISTING
          /**
           * Index 0 is the new-requests tab.
           */
          ComposeViewForRequestsTabs(0, viewModel, navController)
        }
    )
    
  public class OpenRequest(viewModel: RequestsAndPermissionsViewModel, navController: NavController) :
      RequestsTabItem(
      R.string.requests_open_tab,
      {
          RequestsTypes.LISTING
          // Index 1 is the open-requests tab.
          ComposeViewForRequestsTabs(1, viewModel, navController)
        }
    )
    
  public class ClosedRequest(viewModel: RequestsAndPermissionsViewModel, navController: NavController) :
      RequestsTabItem(
      R.string.requests_closed_tab,
      {
          RequestsTypes.LISTING
          // Index 2 is the closed-requests tab.
          ComposeViewForRequestsTabs(2, viewModel, navController)
        }
    )
    
}
