/*
 * Shows a reservation category's courts, the time slots for a chosen date and the category's
 * attachments, all in Compose, and turns the user's picks into a reservation request.
 * CourtDetailsViewModel holds the selection state: courts, slots, selectedSlots, selectedCourtId
 * and reservationRequest. The Compose callbacks change that state in place. When serverTime emits
 * a success with serverTimeInRange true, setListeners fills reservationRequest from the chosen
 * court, day, unit and slots. It then sets finishEvent, whose observer opens the confirmation
 * screen; a false flag instead shows a dialog that pops back. The lateinit fields scaffoldState
 * and showServerTimeErrorDialog are assigned only during composition, so the observers must not
 * fire before setContent has composed once.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import base.ReservationConfirmationDirections
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory
import com.garnolio.icommunity.network.response.reservation.courts.CourtSlotDetailsResponseModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import app.reservations.ReservationEvent
import navigation.ImagesListDirections
import oh.ToolbarUtils
import java.util.Locale

class CourtDetailsFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the selection state survives recomposition and configuration
     * changes but not leaving the fragment.
     */
    val viewModel: CourtDetailsViewModel by viewModels()
    /**
     * Assigned inside setContent; reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var dialogVisible: MutableState<Boolean>
    lateinit var showServerTimeErrorDialog: MutableState<Boolean>
    /**
     * Built with the fragment's lifecycleScope at construction, so snackbars run in coroutines
     * tied to the fragment's lifecycle.
     */
    val snackBarController = SnackBarController(lifecycleScope)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                // This block runs again on every recomposition, and remember hands back the same
                // holders each time. Reading .value below subscribes the composition to changes.
                setContent {
                    val language = remember { viewModel.language }
                    val status = remember { viewModel.status }
                    val courtsStatus = remember { viewModel.courtsStatus }
                    // rememberScaffoldState returns the same instance across recompositions, so
                    // the field stays stable for the snackbar observer in setListeners.
                    scaffoldState = rememberScaffoldState()
                    dialogVisible = remember { mutableStateOf(false) }
                    // Copies the current status into the base fragment's statusLiveData each time
                    // this scope recomposes on a status change.
                    statusLiveData.value = status.value
                    showServerTimeErrorDialog = remember { mutableStateOf(false) }
                    ICommunityTheme(
                        language = language.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState }
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // While courts are loading the column stays empty. Once
                                        // loading is done, category must be non-null, or the
                                        // category!! below throws.
                                        if (courtsStatus.value != Status.LOADING) {
                                            val courts = remember { viewModel.courts }
                                            val category = remember { viewModel.category!! }
                                            val slots = remember { viewModel.slots }
                                            val activity = requireActivity()
                                            // Captured once when this branch enters composition.
                                            // Because remember has no key, the dates are re-read
                                            // only after a LOADING phase removes the branch and it
                                            // is composed again.
                                            val startDate = remember { viewModel.startCalendar.time }
                                            val endDate = remember { viewModel.endCalendar.time }
                                            val selectedDate = remember { viewModel.selectedDate }
                                            val calendarVisible = remember { viewModel.calendarVisible }
                                            // The lambdas handle, in order: reloading slots,
                                            // picking a court, toggling a slot, opening an
                                            // attachment, opening a link, dialling a number and
                                            // firing a reservation event.
                                            CourtDetailsView(
                                                status,
                                                courts,
                                                category,
                                                slots,
                                                activity,
                                                startDate,
                                                endDate,
                                                selectedDate,
                                                calendarVisible,
                                                { viewModel.getCourtSlots() },
                                                { court: CourtsDetailsOfCategory ->
                                                    val courtList = viewModel.courts
                                                    // selectedCourtIndex is written only for the item
                                                    // matching the chosen court, so after the loop it
                                                    // holds that court's index. For courts [A, B, C]
                                                    // with B chosen, it ends as 1.
                                                    courtList.forEachIndexed { index, item ->
                                                        item.defaultSelection = item.id == court.id
                                                        var selectedIndex = index
                                                        if (item.id != court.id) {
                                                            selectedIndex = 0
                                                        }
                                                        if (item.id == court.id) viewModel.selectedCourtIndex.value = selectedIndex
                                                    }
                                                    // Writes the mutated list back through the view
                                                    // model property after the defaultSelection flags
                                                    // are updated.
                                                    viewModel.courts = courtList
                                                    // Stored as a String because it is later copied into
                                                    // reservationRequest.courtId when the request is
                                                    // built.
                                                    viewModel.selectedCourtId.value = court.id.toString()
                                                    // Reloads slots for the newly chosen court.
                                                    viewModel.getCourtSlots()
                                                },
                                                { slot: CourtSlotsDetails ->
                                                    val maxTimeSlots = viewModel.category!!.maxTimeSlots!!
                                                    val selectedSlots = viewModel.selectedSlots
                                                    // Deselecting is always allowed, selecting only below the limit
                                                    if (maxTimeSlots > selectedSlots.size || slot.selected) {
                                                        val slotList = viewModel.slots
                                                        var selectedIndex = 0
                                                        // Flips the selected flag on the list item whose id
                                                        // matches and records its position. If no id
                                                        // matches, selectedIndex stays 0.
                                                        slotList.mapIndexed { index, item ->
                                                            if (item.id == slot.id) {
                                                                item.selected = !slot.selected
                                                                selectedIndex = index
                                                            }
                                                        }
                                                        // Removes the tapped slot and reinserts it at the
                                                        // recorded position, so for slots [s0, s1, s2]
                                                        // tapping s1 keeps it at index 1. A slot with no
                                                        // matching id ends up at the front.
                                                        slotList.remove(slot)
                                                        slotList.add(selectedIndex, slot)
                                                        // Keeps selectedSlots in step with the flags: every
                                                        // unselected slot is dropped, which does nothing if
                                                        // it was absent, and the tapped slot is added only
                                                        // when it is now selected.
                                                        slotList.forEach { item ->
                                                            if (!item.selected) {
                                                                selectedSlots.remove(item)
                                                            } else if (item.id == slot.id) {
                                                                selectedSlots.add(item)
                                                            }
                                                        }
                                                    } else {
                                                        // Goes through toastMessage, whose observer in
                                                        // setListeners shows it as a snackbar.
                                                        viewModel.toastMessage.value =
                                                            viewModel.context.getString(R.string.reservation_max_time_slots)
                                                    }
                                                },
                                                { url: String ->
                                                    // PDF and CSV files open in the PDF preview, anything else as an image
                                                    if (!url.lowercase(Locale.ROOT).endsWith(".pdf") &&
                                                        !url.lowercase(Locale.ROOT).endsWith(".csv")
                                                    ) {
                                                        // Wraps the single URL in a one-element list and
                                                        // passes it as an array to the image list
                                                        // destination.
                                                        val images = listOf(
                                                            ImagesObject(url, url, url, "360", "450", type = 1, size = 450)
                                                        )
                                                        this@CourtDetailsFragment.findNavController()
                                                            .navigate(ImagesListDirections(images.toTypedArray()))
                                                    } else {
                                                        val navController = this@CourtDetailsFragment.findNavController()
                                                        // String concatenation turns a null titleName into
                                                        // the text "null" rather than failing.
                                                        val fileName = "" + viewModel.category!!.titleName
                                                        val bundle = Bundle()
                                                        bundle.putString("url", url)
                                                        bundle.putString("fileName", fileName)
                                                        // The destination gets its arguments through a
                                                        // Bundle under the keys url and fileName.
                                                        navController.navigate(R.id.navigateToPDFPreviewFragment, bundle, null)
                                                    }
                                                },
                                                { ToolbarUtils.openUrl(this@apply.context, it) },
                                                { ToolbarUtils.dialNumber(this@apply.context, it.orEmpty()) },
                                                { viewModel.onTriggerEvent(ReservationEvent.ReservationsSingletonE.instance) }
                                            )
                                        }
                                    }
                                    // The flag is set by the serverTime observer when the server
                                    // time is out of range. onDismiss does nothing, so only the
                                    // action button closes the dialog, and it also pops this
                                    // screen off the back stack.
                                    if (showServerTimeErrorDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.context.getString(R.string.server_time_title_error),
                                            infoText = viewModel.context.getString(R.string.server_time_message_error),
                                            actionText = viewModel.context.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showServerTimeErrorDialog.value = false
                                                this@apply.findNavController().popBackStack()
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is only ever set to true here, so it stays true across later view recreations.
        if (!isViewCreated) {
            isViewCreated = true
        }
        setDisableTouch()
        // Throws ClassCastException if the host activity is not a ReservationsActivity.
        val courtDetailsActivity = (activity as ReservationsActivity)
        bindComposableViewTitle(courtDetailsActivity)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again when it is recreated.
        setListeners()
    }

    private fun setListeners() {
        // Navigates only on true. The T&C link falls back to an empty string when there is no
        // category or no link.
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().navigate(
                    ReservationConfirmationDirections(
                        viewModel.reservationRequest.value,
                        viewModel.category?.reservationTCLink ?: ""
                    )
                )
            }
        }
        // Every emitted message becomes a snackbar with an okay action. This reads scaffoldState,
        // so it needs composition to have run.
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            snackBarController.showSnackbar(
                scaffoldState,
                it,
                viewModel.context.getString(R.string.okay)
            )
        }
        // Acts only on a SUCCESS whose serverTimeInRange is non-null; other statuses and a null
        // flag are ignored.
        viewModel.serverTime.observe(viewLifecycleOwner) { resource ->
            if (resource?.status == Status.SUCCESS) {
                val serverTimeInRange = resource.data?.serverTimeInRange
                if (serverTimeInRange != null) {
                    if (serverTimeInRange) {
                        val selectedSlots = viewModel.selectedSlots
                        // An empty selection gets a message instead of a request, so the
                        // confirmation screen is never reached without slots.
                        if (selectedSlots.isNotEmpty()) {
                            // These steps change the object held in reservationRequest.value in
                            // place rather than assigning a new value.
                            val reservationRequest = viewModel.reservationRequest
                            reservationRequest.value.courtId = viewModel.selectedCourtId.value
                            reservationRequest.value.day = viewModel.getSelectedDay()
                            val request = reservationRequest.value
                            // Throws if no unit has been loaded into the view model.
                            val unit = viewModel.unit!!
                            request.unitId = unit.id
                            reservationRequest.value.unitName = unit.unitNo
                            val slotsRequest = reservationRequest.value
                            // Copies each chosen slot into a response model. For two chosen slots
                            // the request gets two entries, each with its duration, startTime,
                            // cost, available flag and id.
                            val slots = ArrayList<CourtSlotDetailsResponseModel>()
                            selectedSlots.forEach {
                                slots.add(
                                    CourtSlotDetailsResponseModel(
                                        it.duration,
                                        it.startTime,
                                        it.cost,
                                        it.available,
                                        id = it.id
                                    )
                                )
                            }
                            slotsRequest.slots = slots
                            // Set only after slots are attached, so the finishEvent observer
                            // navigates with a complete request.
                            viewModel.finishEvent.value = true
                        } else {
                            viewModel.toastMessage.value =
                                viewModel.context.getString(R.string.reservation_empty_time_slots)
                        }
                    } else {
                        // Shows the out-of-range dialog composed in onCreateView.
                        showServerTimeErrorDialog.value = true
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so the toolbar, back button and ReservationsSingletonF event are
     * applied again each time the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.showBackButton(this)
        viewModel.onTriggerEvent(ReservationEvent.ReservationsSingletonF.instance)
    }

    private fun bindComposableViewTitle(courtDetailsActivity: ReservationsActivity) {
        // Throws if the activity's binding is null; the label falls back to the generic
        // reservations title when no category is set.
        courtDetailsActivity.binding!!.labelView.text =
            (viewModel.category?.titleName ?: (getString(R.string.reservations)))
    }

}
