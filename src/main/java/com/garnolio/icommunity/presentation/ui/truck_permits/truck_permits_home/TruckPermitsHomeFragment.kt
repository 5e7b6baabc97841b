/*
 * Shows a unit's truck permits in a fragment whose whole view is a Compose tree. The content reads
 * state holders from the view model and draws a two-tab ticket listing with a unit selector. The
 * listing's callbacks turn into view-model events, navigation, a snackbar or an info dialog.
 * scaffoldState and showInfoDialog are assigned during composition and read later by callbacks and
 * the error observer, so they exist only after the first composition. A navigation result observed
 * after view creation reloads one tab, and then the view model's reference to that result is
 * cleared.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.truck_permits_home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.domain.service.Unit as ServiceUnit
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.reservation.unit_selector.UnitSelector
import common.PermitDetailsDirections
import common.UnitPermitDirections
import event.TruckPermitsEvent
import oh.ToolbarUtils

class TruckPermitsHomeFragment : BaseFragment() {

    /**
     * Obtained through viewModels(), so it is scoped to this fragment and keeps the same instance
     * across recompositions of the content below.
     */
    private val viewModel: TruckPermitsHomeViewModel by viewModels()
    /**
     * Receives the fragment's lifecycleScope rather than the view lifecycle's scope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Assigned inside setContent on each composition, so reading it before the first composition
     * would throw; the error observer guards against that.
     */
    private lateinit var scaffoldState: ScaffoldState
    /**
     * Set to true by the create and details callbacks and set back to false only by the dialog's
     * action button.
     */
    private lateinit var showInfoDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            val composeView = ComposeView(requireContext())
            composeView.setContent {
                // remember keeps the same state holder reference across recompositions, and
                // reading its value below subscribes this content to changes.
                val language = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                scaffoldState = rememberScaffoldState()
                showInfoDialog = remember { mutableStateOf(false) }
                // Copies the current status into statusLiveData every time this content recomposes
                // after status changes.
                statusLiveData.value = status.value

                ICommunityTheme(language.value, status.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState }
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    // statusState is the same holder as status above, passed to
                                    // the listing as its first argument.
                                    val statusState = remember { viewModel.status }
                                    val firstTabPermits = remember { viewModel.activeTickets }
                                    val secondTabPermits = remember { viewModel.historyTickets }
                                    // The unit selector is built once per composition from the
                                    // view model's state holders, so a selection survives
                                    // recomposition.
                                    val tabsState = remember {
                                        UnitSelector(
                                            viewModel.selectedUnitName,
                                            viewModel.selectedIndex,
                                            viewModel.showLoading,
                                            viewModel.unitNames
                                        )
                                    }

                                    // Positional arguments, in order: status, active tickets,
                                    // history tickets, tab change, unit list request, create
                                    // permit, open permit, no-unit warning and the selector state.
                                    TicketsListingViewCompose(
                                        statusState,
                                        firstTabPermits,
                                        secondTabPermits,
                                        { index: Int ->
                                            val model = viewModel
                                            // Clicking the tab already shown does nothing, and an
                                            // index other than 0 or 1 matches no branch, so
                                            // listingMode stays unchanged. For example, with
                                            // listingMode 0 and index 1, listingMode becomes 1 and
                                            // HistoryTickets fires only if a unit is set.
                                            if (index != model.listingMode) {
                                                // A tab is only reloaded once a unit has been selected
                                                when (index) {
                                                    0 -> {
                                                        model.listingMode = 0
                                                        // A unit equal to a freshly built ServiceUnit counts
                                                        // as no selection, but listingMode still switches to
                                                        // the new tab.
                                                        if (model.unitState.value != ServiceUnit()) {
                                                            model.onTriggerEvent(TruckPermitsEvent.ActiveTickets)
                                                        }
                                                    }

                                                    1 -> {
                                                        model.listingMode = 1
                                                        if (model.unitState.value != ServiceUnit()) {
                                                            model.onTriggerEvent(TruckPermitsEvent.HistoryTickets)
                                                        }
                                                    }
                                                }
                                            }
                                        },
                                        { viewModel.onTriggerEvent(TruckPermitsEvent.ListUnits) },
                                        {
                                            // When the unit is financially blocked, the dialog
                                            // replaces navigation.
                                            if (viewModel.permitsEnabled.value) {
                                                // The same permitsEnabled check gates both the
                                                // create path here and the details path below, so
                                                // both open the same dialog.
                                                showInfoDialog.value = true
                                            } else {
                                                // Navigation needs a selected unit.
                                                composeView.findNavController().navigate(
                                                    UnitPermitDirections(viewModel.unitState.value)
                                                )
                                            }
                                        },
                                        { permitData: String, index: Int ->
                                            if (viewModel.permitsEnabled.value) {
                                                showInfoDialog.value = true
                                            } else {
                                                // The permit string and list index from the listing
                                                // are passed on unchanged, together with the unit
                                                // held when the click happens.
                                                composeView.findNavController().navigate(
                                                    PermitDetailsDirections(
                                                        permitData,
                                                        viewModel.unitState.value,
                                                        index
                                                    )
                                                )
                                            }
                                        },
                                        {
                                            // The message comes from the view's resources, and the
                                            // action label comes from the resource provider's
                                            // empty_string entry.
                                            snackBarController.showSnackbar(
                                                scaffoldState,
                                                composeView.resources.getString(R.string.services_select_unit),
                                                viewModel.resourceProvider.getString(R.string.empty_string)
                                            )
                                        },
                                        tabsState
                                    )
                                }

                                // onDismiss does nothing, so the dialog stays until its action
                                // button is pressed. That button hides the dialog and then leaves
                                // this screen through navigateUp.
                                if (showInfoDialog.value) {
                                    SimpleInfoDialog(
                                        stringResource(R.string.requests_financial_blocked_text),
                                        viewModel.resourceProvider.getString(R.string.access_denied),
                                        actionText = viewModel.resourceProvider.getString(R.string.okay),
                                        onDismiss = {},
                                        onActionClick = {
                                            showInfoDialog.value = false
                                            composeView.findNavController().navigateUp()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Returned from the block so that setComposeView gets the view whose content was just
            // set.
            composeView
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar and status bar are set up again on every resume, since returning from
        // another screen may have changed them.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached is set on the first view creation and left true after that.
        if (!attached) {
            attached = true
        }

        // Replaced on every view creation with the result holder from ToolbarUtils, which may be
        // null, so the observer below is attached through a safe call.
        viewModel.pairLiveData = ToolbarUtils.getNavigationResult(this)
        setDisableTouch()

        // This observer reads scaffoldState, which is lateinit, so a message delivered before the
        // content has composed is skipped.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // The snackbar pairs the error text with the okay label from the resource provider.
            if (::scaffoldState.isInitialized) snackBarController.showSnackbar(
                scaffoldState,
                it,
                viewModel.resourceProvider.getString(R.string.okay)
            )
        }

        viewModel.pairLiveData?.observe(viewLifecycleOwner) {
            // first must be a Boolean and second a Number, otherwise these casts throw. A false
            // first value leaves both tabs and the field untouched.
            if (it.first as Boolean) {
                // Any non-zero index here reloads the second tab, so an index outside 0 and 1
                // still triggers HistoryTickets.
                val tabIndex = (it.second as Number).toInt()
                // For example, a result of (true, 0) reloads active tickets, and (true, 1) or
                // (true, 5) reloads history.
                if (tabIndex == 0) viewModel.onTriggerEvent(TruckPermitsEvent.ActiveTickets)
                else viewModel.onTriggerEvent(TruckPermitsEvent.HistoryTickets)
                // Only the view model's field is cleared. The observer registered above stays on
                // the LiveData it was attached to for the rest of the view's lifecycle.
                viewModel.pairLiveData = null
            }
        }
    }
}
