/*
 * Hosts the requests-and-permissions screen as a Compose view inside a fragment that shares one
 * view model with the composed view. The composed content stores its scaffold state and dialog
 * flag in fields, so LiveData callbacks, which run outside composition, can show a snackbar or the
 * access-denied dialog. In onViewCreated the two result LiveData values are reset and then
 * observed. An action result for a unit delivery check posts a permissions result, and that
 * permissions result drives navigation to request details or to the request categories. A stored
 * request status can also switch the tab when the view is created.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Unit as ServiceUnit
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.MutableBooleanLiveData
import oh.ToolbarUtils
import ui.requests.services.NavigateToRequestsCategoriesAction
import ui.requests.services.RequestsAndPermissionsBaseFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

class RequestsAndPermissionsFragment : RequestsAndPermissionsBaseFragment() {

    private val viewModelDelegate by viewModels<RequestsAndPermissionsViewModel>()

    val viewModel: RequestsAndPermissionsViewModel
        get() = viewModelDelegate

    /**
     * Built when the fragment is constructed, so it runs on the fragment's lifecycleScope, not on
     * the view's lifecycle.
     */
    val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Both lateinit fields are set only during the first composition, so onActionResult must not
     * reach the snackbar or dialog branches before the content has composed.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply composeView@{
            setContent {
                // remember keeps the same state objects across recompositions, and reading their
                // value below makes the content recompose when they change.
                val selectedLanguage = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }

                // rememberScaffoldState returns the same instance on each recomposition, so
                // reassigning the field keeps it pointing at the state the Scaffold actually uses.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }

                // Runs on every recomposition, copying the current status into the base class's
                // LiveData so it follows the Compose state.
                statusLiveData.value = status.value

                ICommunityTheme(
                    language = selectedLanguage.value,
                    status = status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        // No custom snackbar host is drawn; only the scaffold state is touched.
                        snackbarHost = { scaffoldState }
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(Modifier.fillMaxSize()) {

                                // A new view object is created on each recomposition and is given
                                // the fragment's view model and the NavController found from this
                                // ComposeView.
                                RequestsAndPermissionsView().apply {
                                    this.viewModel = this@RequestsAndPermissionsFragment.viewModel
                                    navController = this@composeView.findNavController()
                                }.Content()

                                when (showDialog.value) {
                                    true -> {
                                        val accessDenied = viewModel.resources.getString(R.string.access_denied)
                                        // The dialog title is the current search query, and the
                                        // fixed access-denied text is the subtitle.
                                        val title = viewModel.searchQuery.value

                                        SimpleInfoDialog(
                                            infoText = title,
                                            subtitle = accessDenied,
                                            color = MaterialTheme.colors.onSurface,
                                            actionText = viewModel.resources.getString(R.string.okay),
                                            onDismiss = { showDialog.value = false },
                                            onActionClick = { showDialog.value = false }
                                        )
                                    }
                                    else -> Unit
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the toolbar is set up again when returning from another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) attached = true

        setDisableTouch()

        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // are re-added with each new view.
        // A new observer gets the last value again, so the last navigation events are consumed
        // first: a return from the details or the categories does not take the same way again.
        viewModel.permissionsResult.value = false to ""
        // Worked example: the reset values (false, "") and ("", true) reach the new observers, but
        // the first fails the `it.first` check and the second matches neither "property" nor
        // "unit_delivery_status", so neither does anything.
        viewModel.actionResult.value = "" to true
        viewModel.permissionsResult.observe(
            viewLifecycleOwner,
            LiveDataObserver(::onPermissionsResult)
        )

        viewModel.actionResult.observe(
            viewLifecycleOwner,
            LiveDataObserver(::onActionResult)
        )

        // A request status stored before navigating here selects which list to show, then is cleared.
        if (viewModel.preferences.clearRequestData.isNullOrEmpty().not()) {
          // "in progress" and "open" both select the open tab, and "approved" selects the closed
          // tab. Any other non-empty value selects nothing but is still cleared below.
          when (
              viewModel.preferences.clearRequestData == "in progress" || viewModel.preferences.clearRequestData == "open"
          ) {
              true -> viewModel.resetAndTrigger(RequestsAction.OpenTab)
              else -> {
                  when (viewModel.preferences.clearRequestData == "approved") {
                      true -> viewModel.resetAndTrigger(RequestsAction.ClosedTab)
                      else -> Unit
                  }
              }
          }

            viewModel.preferences.setOrClearRequestData(false)
        }
    }

    /**
     * The cast is unchecked because generics are erased, so only the Pair type is checked at
     * runtime. Nothing happens unless the Boolean is true.
     */
    private fun onPermissionsResult(result: Any): Unit = (result as Pair<Boolean, String>).let {
        if (it.first) {
            when (it.second == "service_request_details") {
                true -> {
                    findNavController().navigate(
                        resId = R.id.navigateToRequestDetailsFragment,
                        args = Bundle().apply {
                            // Assumes servicePosts already holds an OpenAndCloseServicePostsItem.
                            // Its id is passed as a string under "item_id".
                            putString("item_id", (viewModel.servicePosts.value as OpenAndCloseServicePostsItem).id.toString())
                            putBoolean("is_form_notification", false)
                        }
                    )
                }
                else -> {
                    when (it.second == "service_vendor") {
                        // The unit and service values are cast to non-null types, so both must be
                        // set before the "service_vendor" result is posted.
                        true -> findNavController().navigate(
                            NavigateToRequestsCategoriesAction(
                                viewModel.unit.value as ServiceUnit,
                                viewModel.service.value as ServicesItem
                            )
                        )
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun onActionResult(result: Any): Unit = (result as Pair<String, Boolean>).let {
        // Worked example: ("property", false) shows a snackbar asking the user to select a unit
        // with an empty action label, while ("property", true) does nothing.
        when (it.first == "property") {
            true -> when (it.second) {
                true -> Unit
                else -> snackBarController.showSnackbar(
                    scaffoldState = scaffoldState,
                    message = viewModel.resources.getString(R.string.services_select_unit),
                    actionLabel = ""
                )
            }
            else -> {
                when (it.first == "unit_delivery_status") {
                    true -> when (it.second) {
                        true -> {
                            // The event is logged before the navigation is triggered, and only
                            // when the unit delivery check passes.
                            viewModel.analytics.logEvent("Open A Permission Category", "Permission")
                            // This re-posts to permissionsResult so that onPermissionsResult runs the
                            // "service_vendor" navigation. Navigation therefore happens only after
                            // the unit delivery check passes.
                            viewModel.permissionsResult.setValue(true to "service_vendor")
                        }
                        else -> showDialog.value = true
                    }
                    else -> Unit
                }
            }
        }
    }

    // Forwards observed values to a function; two observers are equal when they wrap equal functions.
    private class LiveDataObserver(val function: (Any) -> Unit) : Observer<Any> {
        /**
         * Passes every value, including the reset pairs, straight to the wrapped function.
         */
        override fun onChanged(t: Any) = function(t)
        /**
         * The observers wrap bound function references such as ::onActionResult, which compare
         * equal for the same fragment and function. An equal wrapper therefore counts as the same
         * observer when LiveData registers it.
         */
        override fun equals(other: Any?) = other === this || other is LiveDataObserver && function == other.function
        override fun hashCode() = function.hashCode()
    }
}
