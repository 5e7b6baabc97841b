/*
 * Shows one reservation's schedule details in Compose inside a fragment, and lets the user cancel
 * it through a confirm dialog. The fragment-scoped view model supplies the language, network
 * status, detail data, cancel permission and image. Composition writes the scaffold state and
 * dialog flags into fragment fields. Confirming the dialog sends an event to the view model, whose
 * showDialogWithImg state then drives the success dialog. Snackbar messages from the view model
 * are observed in onViewCreated and shown through the scaffold state captured during composition.
 */
package com.garnolio.icommunity.presentation.ui.reservations.schedule_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils
import app.reservations.ReservationEvent

class ScheduleDetailsFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the details, dialog flags and snackbar messages last as long as
     * the fragment does.
     */
    val viewModel : ReservationViewModel by viewModels()

    /**
     * Launches snackbars in the fragment's lifecycleScope, so pending snackbar work ends when the
     * fragment is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Assigned only during composition and read by the snackbar observer in onViewCreated, so it
     * must be composed before the first snackbar message arrives.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Controls only the cancel confirmation dialog; the cancel callback sets it, and each button
     * of that dialog clears it.
     */
    lateinit var showDialog : MutableState<Boolean>

    /**
     * Holds the view model's own state object rather than a copy, so the view model can open the
     * success dialog by setting it to true.
     */
    lateinit var showDialogWithImg : MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setComposeView comes from BaseFragment and receives the ComposeView built here.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {

                    // remember keeps the view model's state holder across recompositions, and
                    // reading .value below makes the content recompose when the language changes.
                    val language = remember {
                        viewModel.language
                    }

                    val networkState = remember {
                        viewModel.networkStatus
                    }

                    // Stored in the field so that code outside composition, such as the snackbar
                    // observer, can reach the same scaffold.
                    scaffoldState = rememberScaffoldState()

                    showDialog = remember {
                        mutableStateOf(false)
                    }

                    showDialogWithImg = remember {
                        viewModel.showDialogWithImg
                    }

                    // Copies the current network status into the base fragment's LiveData on every
                    // recomposition.
                    statusLiveData.value = networkState.value

                    ICommunityTheme(language = language.value, status = networkState.value, scaffoldState = scaffoldState) {

                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState
                            },
                        ) { padding ->

                            Surface(
                                modifier = Modifier
                                    .padding(padding),
                                color = MaterialTheme.colors.onBackground,
                            ) {

                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {

                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {

                                        // Only SUCCESS shows the details, and ERROR or FAILED show
                                        // the empty view. Any other status, such as loading,
                                        // leaves the column blank.
                                        if (networkState.value == Status.SUCCESS) {

                                            // Each field is read with ?. so it stays null until
                                            // scheduleDetails is loaded. The three lambdas handle
                                            // cancel, dialing and the content view, in that order.
                                            ScheduleDetailsView(
                                                viewModel.scheduleDetails.value?.reservationDate,
                                                viewModel.scheduleDetails.value?.slots,
                                                viewModel.scheduleDetails.value?.assetTitle,
                                                viewModel.scheduleDetails.value?.author?.userName,
                                                viewModel.scheduleDetails.value?.status,
                                                viewModel.scheduleDetails.value?.userNote,
                                                viewModel.scheduleDetails.value?.contactNumber,
                                                viewModel.canCancel.value,
                                                viewModel.bitmap.value,
                                                {
                                                    // Opens the confirmation dialog but does not cancel
                                                    // anything yet. The cancel happens only when the
                                                    // user confirms.
                                                    showDialog.value = true
                                                },
                                                {
                                                    // Dials the number the details view passes back,
                                                    // using the ComposeView's context.
                                                    ToolbarUtils.dialNumber(this@apply.context, it)
                                                },
                                                {
                                                    // Stores the value from the view in the view model,
                                                    // then calls capture on that stored value and passes
                                                    // the same value as its argument.
                                                    viewModel.contentView.value = it

                                                    viewModel.contentView.value?.let {

                                                        it.capture(viewModel.contentView.value!!)
                                                    }
                                                },
                                                requireActivity()
                                            )

                                        } else if (networkState.value == Status.ERROR || networkState.value == Status.FAILED) {

                                            ScheduleDetailsViewEmpty()

                                        }

                                    }

                                    // Drawn after the Column inside the Box, so the dialog appears
                                    // above the details.
                                    if (showDialog.value) {

                                        ConfirmDialog(
                                            null,
                                            this@apply.resources.getString(R.string.reservation_cancel_text),
                                            viewModel.context.getString(R.string.yes),
                                            viewModel.context.getString(R.string.no),
                                            { showDialog.value = false },
                                            {
                                                // The confirm callback is the only one of the three
                                                // that sends an event. The other two only close the
                                                // dialog.
                                                viewModel.onTriggerEvent(ReservationEvent.ReservationsSingletonG.instance)

                                                showDialog.value = false
                                            },
                                            { showDialog.value = false }
                                        )
                                    }

                                    // Opened only when the view model sets its shared state.
                                    // onDismiss does nothing, so the dialog stays open until the
                                    // user taps the action.
                                    if (showDialogWithImg.value) {

                                        // The action closes the dialog and then calls back on the
                                        // dispatcher, which leaves this screen after a successful
                                        // cancel.
                                        SimpleInfoDialog(
                                            infoText = this@apply.resources.getString(R.string.reservation_cancel_successful),
                                            isSuccess = true,
                                            actionText = this@apply.resources.getString(R.string.okay),
                                            onDismiss = { },
                                            onActionClick = {
                                                showDialogWithImg.value = false

                                                requireActivity().onBackPressedDispatcher.onBackPressed()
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

    /**
     * Sets up and refreshes the toolbar on every resume, so it is correct again when the user
     * returns to this screen.
     */
    override fun onResume() {
        super.onResume()

        ToolbarUtils.setupToolbar(this)

        ToolbarUtils.refreshToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks the view as created only on the first call; setDisableTouch below still runs on
        // every view creation.
        if (!isViewCreated) {
            isViewCreated = true
        }

        setDisableTouch()

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. Each
        // message is shown with an "okay" action label taken from the view model's context.
        viewModel.snackbarMessage.observe(viewLifecycleOwner, Observer {

                //Show snackbar
            snackBarController.showSnackbar(
                    scaffoldState,
                    it,
                    viewModel.context.getString(R.string.okay)
                )

            })

    }

}
