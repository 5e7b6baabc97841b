/*
 * Hosts the reservations screen as a Compose view inside a fragment. The content reads the view
 * model's state holders and passes six callbacks into ReservationListingViewCompose. These
 * callbacks rebuild the view model's unit list when the outer tab changes, fire reservation
 * events, open category or schedule details through the nav controller, and show a snackbar or an
 * info dialog. The scaffoldState and showInfoDialog fields are assigned during composition and
 * then read by those callbacks and by the error observer registered in onViewCreated. Being
 * lateinit, they throw if read before the first composition assigns them.
 */
package com.garnolio.icommunity.presentation.ui.reservations.reservation_home

import androidx.lifecycle.lifecycleScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import bg.ReservationCategoryDirections
import bg.ScheduleDetailsDirections
import com.garnolio.icommunity.domain.reservation.unit_selector.UnitSelector
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.ToolbarUtils
import app.reservations.ReservationEvent

/**
 * Gets its view from BaseFragment.setComposeView and adds the toolbar, bottom-nav and
 * error-snackbar wiring in the lifecycle overrides.
 */
class ReservationHomeFragment : BaseFragment() {

    companion object {
        /**
         * Index of the first outer tab. The sub-selection callback also compares against it for
         * the first unit index, so changing it changes both checks.
         */
        const val DEFAULT_TAB = 0
    }

    /**
     * Fragment-scoped view model. Its lists and state holders are mutated directly by the
     * callbacks below, not only through events.
     */
    val viewModel: ReservationHomeViewModel by viewModels()

    /**
     * Bound to the fragment's lifecycleScope, not the view lifecycle, so snackbars are launched in
     * that scope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Set on every composition. rememberScaffoldState returns the same instance across
     * recompositions, so the callbacks and the error observer all target the scaffold shown on
     * screen.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Drives the SimpleInfoDialog. It is set true by the category callback and reset by the
     * dialog's action button.
     */
    lateinit var showInfoDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView built here is passed to setComposeView, and its result becomes the
        // fragment's view.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the view model's holder object itself, so each later read of
                    // .value still observes changes and recomposes.
                    val language = remember {
                        viewModel.selectedLanguage
                    }
                    val currentVariant = remember {
                        viewModel.myViewState
                    }
                    // Reassigning the field each composition is harmless because the remembered
                    // state object is the same every time.
                    scaffoldState = rememberScaffoldState()
                    showInfoDialog = remember {
                        mutableStateOf(false)
                    }

                    /**
                     * Update toolbar based on variant
                     */
                    statusLiveData.value = currentVariant.value
                    // The theme receives the language, the current variant and the scaffold state
                    // together, so a change in any of them recomposes the whole screen.
                    ICommunityTheme(language.value, currentVariant.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { }
                        ) { padding ->
                            Surface(modifier = Modifier.padding(padding), color = MaterialTheme.colors.background) {
                                val currentUnit = remember {
                                    viewModel.categories
                                }
                                val reservationData = remember {
                                    viewModel.reservations
                                }
                                // Built once from the view model's header, selected index, loaded
                                // flag and unit list. Because the callbacks below mutate those
                                // same objects in place, the selector reflects their changes
                                // without being rebuilt.
                                val listItems = remember {
                                    UnitSelector(viewModel.headerText,
                                        viewModel.selectedUnitIndex,
                                        viewModel.isDataLoaded,
                                        viewModel.unitIds)
                                }

                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        // Callbacks in order: outer tab change, reload of the
                                        // unit's reservations, sub-selection change, category
                                        // click, reservation click, and the select-unit prompt.
                                        ReservationListingViewCompose(currentVariant,
                                            currentUnit,
                                            reservationData,
                                            {
                                                // Re-selecting the tab already shown does nothing,
                                                // so lists are not cleared and events are not
                                                // refired.
                                                if (it != viewModel.selectedPosition) {
                                                    viewModel.apply {
                                                        // Local aliases for view model members, read inside
                                                        // apply. Clearing units or setting headerText still
                                                        // mutates the view model's own objects.
                                                        val units = unitIds
                                                        val headerText = headerText
                                                        val selectedIndex = selectedUnitIndex
                                                        val resourceProvider = resourceProvider

                                                        when (it) {
                                                            // Example with three unit names: units becomes
                                                            // [prompt, u1, u2, u3], propertyItems gets a blank
                                                            // entry at index 0, and the header shows the prompt.
                                                            // With one unit, units is [u1] and event A fires at
                                                            // once.
                                                            DEFAULT_TAB -> {
                                                                selectedPosition = 0
                                                                // userPropertiesData is called before getProperties
                                                                // and getUnitNames are read in this branch.
                                                                userUtils.userPropertiesData()
                                                                units.clear()
                                                                propertyItems.clear()
                                                                // The selection resets to index 0, which is the
                                                                // prompt when there are several units and the only
                                                                // unit otherwise.
                                                                selectedIndex.value = 0
                                                                propertyItems.addAll(userUtils.getProperties())
                                                                if (userUtils.getUnitNames().size > 1) {
                                                                    units.add(0, resourceProvider.getString(R.string.services_select_unit))
                                                                    // The blank PropertyItem keeps propertyItems
                                                                    // index-aligned with units, so a given index refers
                                                                    // to the same unit in both lists.
                                                                    propertyItems.add(0, PropertyItem(""))
                                                                    units.addAll(userUtils.getUnitNames())
                                                                }
                                                                else {
                                                                    units.addAll(userUtils.getUnitNames())
                                                                    // With a single unit there is nothing to choose, so
                                                                    // the same event the reload callback fires is
                                                                    // triggered immediately.
                                                                    onTriggerEvent(ReservationEvent.ReservationsSingletonA.instance)
                                                                }
                                                                // units[0] is either the prompt or the first unit
                                                                // name, or empty without units.
                                                                headerText.value = units.firstOrNull() ?: ""

                                                                // Categories are requested only while the list is
                                                                // empty; returning to this tab reuses any already
                                                                // loaded.
                                                                if (categories.isEmpty())
                                                                    onTriggerEvent(ReservationEvent.ReservationsSingletonB.instance)
                                                            }
                                                            // The second tab replaces the unit list with two
                                                            // fixed entries, upcoming then history. It selects
                                                            // the first and fires event C, the same event the
                                                            // sub-selection callback uses for index 0.
                                                            1 -> {
                                                                selectedPosition = 1
                                                                units.clear()
                                                                units.add(resourceProvider.getString(R.string.reservation_up_coming))
                                                                units.add(resourceProvider.getString(R.string.reservations_history))
                                                                headerText.value = units[0]
                                                                selectedIndex.value = 0
                                                                onTriggerEvent(ReservationEvent.ReservationsSingletonC.instance)
                                                            }
                                                        }
                                                    }
                                                }
                                            },
                                            {
                                                // Reload callback: fires event A without touching
                                                // selection or lists.
                                                viewModel.onTriggerEvent(ReservationEvent.ReservationsSingletonA.instance)
                                            },
                                            {
                                                // Sub-selection callback: index 0 sets currentPage 0
                                                // and fires event C, index 1 sets currentPage 1 and
                                                // fires event D, and any other index is ignored.
                                                when (viewModel.selectedUnitIndex.value) {
                                                    DEFAULT_TAB -> {
                                                        viewModel.currentPage.value = 0
                                                        viewModel.onTriggerEvent(ReservationEvent.ReservationsSingletonC.instance)
                                                    }
                                                    1 -> {
                                                        viewModel.currentPage.value = 1
                                                        viewModel.onTriggerEvent(ReservationEvent.ReservationsSingletonD.instance)
                                                    }
                                                }
                                            },
                                            {
                                                // Category click: a financial block, or an already
                                                // delivered unit, shows the info dialog instead of
                                                // navigating. Only an undelivered, unblocked unit
                                                // opens ReservationCategoryDirections with the
                                                // clicked item and the selected unit.
                                                if (viewModel.isFinancialBlocked.value) {
                                                    showInfoDialog.value = true
                                                } else {
                                                    if (!viewModel.isUnitDelivered.value) {
                                                        this@apply.findNavController()
                                                            .navigate((viewModel.selectedUnit.value.let { it1 ->
                                                                ReservationCategoryDirections(
                                                                    it, it1)
                                                            }))
                                                    } else {
                                                        showInfoDialog.value = true
                                                    }

                                                }
                                            },
                                            {
                                                // Reservation click: navigates to schedule details
                                                // with the clicked item and the currentPage value, 0
                                                // or 1, last set by the sub-selection callback.
                                                this@apply.findNavController()
                                                    .navigate((viewModel.currentPage.value.let { it1 ->
                                                        ScheduleDetailsDirections(it,
                                                            it1)
                                                    }))
                                            },
                                            {
                                                // Shows the select-unit prompt text as a snackbar in
                                                // the current scaffold.
                                                snackBarController.showSnackbar(scaffoldState,
                                                    this@apply.resources.getString(R.string.services_select_unit),
                                                    viewModel.resourceProvider.getString(R.string.empty_string))
                                            },
                                            listItems)
                                    }

                                    // Both the blocked and the delivered cases show the same
                                    // dialog, using bannerText as its message. The dismiss
                                    // callback here does nothing, while the action button clears
                                    // the flag and leaves the screen with navigateUp.
                                    if (showInfoDialog.value)
                                        SimpleInfoDialog(viewModel.bannerText.value,
                                            viewModel.resourceProvider.getString(R.string.access_denied),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {
                                            },
                                            onActionClick = {
                                                showInfoDialog.value = false
                                                this@apply.findNavController()
                                                    .navigateUp()
                                            })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning from the detail screens refreshes the toolbar and bottom
     * navigation for this fragment.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.refreshToolbar(this)
        ToolbarUtils.updateBottomNav(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isViewCreated flag makes this setup run only the first time a view is created while
        // the flag stays set, so the observer is not registered twice.
        if (!isViewCreated) {
            isViewCreated = true
            setDisableTouch()

            // Each error message is shown as a snackbar with an okay action in the scaffold
            // assigned during composition.
            viewModel.errorEvents.observe(viewLifecycleOwner) {
                snackBarController.showSnackbar(
                    scaffoldState,
                    it,
                    viewModel.resourceProvider.getString(R.string.okay)
                )
            }
        }
    }
}
