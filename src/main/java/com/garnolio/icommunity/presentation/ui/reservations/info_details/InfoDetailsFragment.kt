/*
 * Hosts a Compose screen where the user checks their contact details, reads the terms link and
 * submits a reservation. onCreateView builds a ComposeView and hands ThemeContent a URL opener and
 * the view model's reservation flag. ThemeContent draws the form, and tapping reserve sends a
 * PostReservationRequestBody to viewModel.onTriggerEvent. Once the flag turns true, a dialog shows
 * the result, and its action clears the flag and navigates to reservation home. Errors arrive
 * through viewModel.errorEvent and are shown as snackbars on scaffoldState, so a composition must
 * assign that property before the first error is delivered.
 */
package com.garnolio.icommunity.presentation.ui.reservations.info_details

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalUriHandler
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.google.gson.Gson
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils
import app.reservations.ReservationEvent

class InfoDetailsFragment : BaseFragment() {

    val viewModel: InfoDetailsViewModel by viewModels()
    /**
     * Built at construction from the fragment's lifecycleScope, not the view's, so it outlives a
     * view that is destroyed and recreated.
     */
    val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Assigned by ThemeContent on each composition; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    val uriHandler = LocalUriHandler.current
                    // Remembers the view model's own MutableState object, so setting
                    // showDialog.value below also changes viewModel.isReserved.
                    val showDialog = remember { viewModel.isReserved }

                    val openUrl = { url: String ->
                        val formattedUrl = if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            "https://$url"
                        } else {
                            url
                        }

                        uriHandler.openUri(formattedUrl)
                    }

                    ThemeContent(this,
                        showDialog,
                        openUrl)
                }
            }
        }
    }

    @Composable
    private fun ThemeContent(
        composeView: ComposeView,
        showDialog: MutableState<Boolean>,
        openUrl: (url: String) -> Unit,
    ) {
        val selectedLanguage = remember { viewModel.selectedLanguage }
        val status = remember { viewModel.status }

        scaffoldState = rememberScaffoldState()

        // Copies the current status into the base fragment's statusLiveData each time ThemeContent
        // recomposes.
        statusLiveData.value = status.value

        ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
            Scaffold(
                scaffoldState = scaffoldState,
                // Draws no host of its own.
                snackbarHost = { scaffoldState },
                content = { paddingValues ->
                    Surface(
                        modifier = Modifier.padding(paddingValues),
                        color = MaterialTheme.colors.background,
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Column {
                                // Each remember keeps the value read at first composition, so
                                // later preference changes show only after this composable leaves
                                // and re-enters composition.
                                val userName = remember { viewModel.preferences.userName }
                                val userEmail = remember { viewModel.preferences.userEmail }
                                val userMobile = remember { viewModel.preferences.userMobileNumber }

                                // Reservation fields come from viewModel.reservationArgs and are
                                // null when it is null. Slots are sent as a Gson JSON string, so
                                // null slots become the text "null". Name, phone and extra details
                                // come from the three text states the form hands back.
                                InfoDetailsViewCompose(
                                    contactName = userName,
                                    email = userEmail,
                                    phone = userMobile,
                                    termsUrl = viewModel.reservationUrl,
                                    openUri = { url -> openUrl(url) },
                                    onClickReserve = { alternateNameTextState, alternateNumberTextState, extraDetailsTextState ->

                                        val body = PostReservationRequestBody(
                                            courtId = viewModel.reservationArgs?.courtId,
                                            unitId = viewModel.reservationArgs?.unitId,
                                            unitName = viewModel.reservationArgs?.unitName,
                                            day = viewModel.reservationArgs?.day,
                                            slots = Gson().toJson(viewModel.reservationArgs?.slots),
                                            name = alternateNameTextState.value,
                                            phone = alternateNumberTextState.value,
                                            extraDetails = extraDetailsTextState.value
                                        )

                                        viewModel.onTriggerEvent(ReservationEvent.ReservationsSingletonH.instance, body)
                                    })
                            }

                            // Placed in the Box after the Column, so the dialog draws over the
                            // form.
                            if (showDialog.value) {
                                // isSuccess is the inverse of viewModel.showDialog, a separate
                                // state from the flag that opens the dialog. onDismiss does
                                // nothing, so only the action button closes it: it clears the flag
                                // first, then navigates away.
                                SimpleInfoDialog(
                                    infoText = viewModel.message.value,
                                    isSuccess = !viewModel.showDialog.value,
                                    actionText = viewModel.resourceProvider.getString(R.string.okay),
                                    onDismiss = {},
                                    onActionClick = {
                                        showDialog.value = false
                                        composeView.findNavController()
                                            .navigate(R.id.navigateToReservationHome, Bundle(), null)
                                    },
                                )
                            }
                        }
                    }
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the toolbar and bottom navigation on every resume, including on return from other
        // screens.
        ToolbarUtils.showHomeToolbar(this)
        ToolbarUtils.updateBottomNav(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the base fragment's flag only once, leaving it true for later view creations.
        if (!isViewCreated) {
            isViewCreated = true
        }
        setDisableTouch()

        // Bound to viewLifecycleOwner, so the observer is removed with the view and added again
        // when the view is recreated. Each error string is shown with an okay action.
        viewModel.errorEvent.observe(
            viewLifecycleOwner,
            Observer<String> {
                snackBarController.showSnackbar(scaffoldState,
                    it,
                    viewModel.resourceProvider.getString(R.string.okay)
                )
            },
        )
    }
}
