/*
 * Shows one service request's details in Compose and lets the user rate, cancel or reopen it
 * through dialogs. Each dialog is composed while its view model visibility flag is true.
 * Confirming stores the inputs on the view model and calls onTriggerEvent with a ServicesAction.
 * The results come back as LiveData events that the observers in setListeners handle. A successful
 * cancel or reopen shows a toast, may save the request status to preferences and finishes the
 * activity, while a failure shows a snackbar only when the view model status is FAILED. Every
 * snackbar, from observers and dialogs alike, uses the scaffoldState assigned during composition.
 */
package com.garnolio.icommunity.presentation.ui.services.request_details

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.rate_dialog.ComposeRateDialog
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import com.garnolio.icommunity.presentation.base.BaseFragment
import oh.ToolbarUtils
import java.util.Locale

@AndroidEntryPoint
class ServicesRequestDetailsFragment() : BaseFragment() {

    /**
     * Declared lateinit and assigned inside setContent, so reading it before the first composition
     * throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    private val action = ServicesAction.OpenServicesTabAction
    /**
     * The viewModels delegate resolves the fragment-scoped view model only when value is first
     * read, so the getter below must not run before the fragment is attached.
     */
    private val viewModelDelegate = viewModels<ServicesViewModel>()
    private val viewModel: ServicesViewModel get() = viewModelDelegate.value
    /**
     * Receives the fragment's lifecycleScope, which is cancelled when the fragment is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * All four observers are tied to viewLifecycleOwner, so they are removed with the view and
     * registered again by the next onViewCreated. Calling this before the view exists throws.
     */
    private fun setListeners() {
        // On true, shows the rating confirmation snackbar and then triggers RatingSuccess. On
        // false, a snackbar appears only when status is FAILED, so false with any other status
        // does nothing.
        viewModel.ratingSuccessEvent.observe(viewLifecycleOwner, Observer { result ->
            if (result) {
                snackBarController.showSnackbar(
                    scaffoldState,
                    viewModel.resourceProvider.getString(R.string.services_request_details_rate),
                    viewModel.resourceProvider.getString(R.string.okay))
                viewModel.onTriggerEvent(ServicesAction.RatingSuccess)
            } else {
                if (viewModel.status.value == Status.FAILED) {
                    snackBarController.showSnackbar(
                        scaffoldState,
                        viewModel.resourceProvider.getString(R.string.services_view_order_detail_rate_dialog_failed),
                        viewModel.resourceProvider.getString(R.string.okay))
                }
            }
        })

        // Handles the result of CancelRequest, which is triggered from the cancel dialog below.
        viewModel.cancelSuccessEvent.observe(viewLifecycleOwner, Observer { result ->
            if (result) {
                ToolbarUtils.showToast(requireActivity(),
                    viewModel.resourceProvider.getString(R.string.services_view_order_detail_cancel_dialog_success))

                // With no arguments bundle, null == false is false, so nothing is saved. A bundle
                // without the key makes getBoolean return its default false, so the status is
                // saved.
                if (arguments?.getBoolean("is_form_notification") == false) {
                    viewModel.preferenceHelper.setOrClearRequestData(true,
                        (viewModel.requestPostDetails.value as OpenAndCloseServicePostsItem).status?.lowercase(
                            Locale("en")))
                }

                // Ends the whole hosting activity, not just this fragment, right after the toast
                // is requested.
                requireActivity().finish()

            } else {
                if (viewModel.status.value == Status.FAILED) {
                    snackBarController.showSnackbar(
                        scaffoldState,
                        viewModel.resourceProvider.getString(R.string.services_view_order_detail_cancel_dialog_failed),
                        viewModel.resourceProvider.getString(R.string.okay))
                }
            }
        })

        // Follows the same path as the cancel observer, with the reopen strings, for the result of
        // ReOpenRequest.
        viewModel.reopenSuccessEvent.observe(viewLifecycleOwner, Observer { result ->
            if (result) {
                ToolbarUtils.showToast(requireActivity(),
                    viewModel.resourceProvider.getString(R.string.services_request_details_dialog_re_open_success))

                if (arguments?.getBoolean("is_form_notification") == false) {
                    viewModel.preferenceHelper.setOrClearRequestData(true,
                        (viewModel.requestPostDetails.value as OpenAndCloseServicePostsItem).status?.lowercase(
                            Locale("en")))
                }

                requireActivity().finish()
            } else {
                if (viewModel.status.value == Status.FAILED) {
                    snackBarController.showSnackbar(
                        scaffoldState,
                        viewModel.resourceProvider.getString(R.string.services_request_details_dialog_re_open_failed),
                        viewModel.resourceProvider.getString(R.string.okay))
                }
            }
        })

        viewModel.isLoadingEvent.observe(viewLifecycleOwner, Observer { result ->
            if (result) {
                // handled once, so coming back from the order details stays on this screen
                viewModel.isLoadingEvent.value = false
                // Sends the current requestPostDetails value to the order details destination
                // under the route_args key.
                findNavController().navigate(R.id.navigation_services_order_details,
                    bundleOf("route_args" to viewModel.requestPostDetails.value),
                    null)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply composeView@{
                setContent {
                    // The holders are fetched once and kept across recompositions; their .value is
                    // read below on each pass.
                    val language = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    // Each flag's .value decides whether its dialog is composed in this pass. The
                    // dialog callbacks close a dialog by setting its flag to false.
                    val isRatingVisible = viewModel.isRatingVisible
                    val isCancelVisible = viewModel.isCancelVisible
                    val isReopenVisible = viewModel.isReopenVisible
                    // Stores the remembered state in the fragment field, so the observers and the
                    // dialog callbacks use the same ScaffoldState as the Scaffold below.
                    scaffoldState = rememberScaffoldState()

                    // Hand the current request status to the base fragment's status handler
                    statusLiveData.value = status.value

                    ICommunityTheme(language = language.value, status = status.value, scaffoldState = scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState },
                        ) { paddingValue ->
                            Surface(
                                modifier = Modifier.padding(paddingValue),
                                color = MaterialTheme.colors.background,
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize()
                                ) {
                                    Column {
                                        // A new ServicesRequestDetailsView is built on every
                                        // composition. It gets the shared view model and this
                                        // ComposeView's NavController before its composable is
                                        // called.
                                        ServicesRequestDetailsView().apply {
                                            viewModel = this@ServicesRequestDetailsFragment.viewModel
                                            navController = this@composeView.findNavController()
                                        }.ServicesRequestDetailsView()
                                    }

                                    if (isRatingVisible.value) {

                                        // A rating of 0 or less shows a validation snackbar and
                                        // leaves the dialog open. A rating such as 4 closes the
                                        // dialog, stores 4 and the comment on the view model, logs
                                        // the event and then triggers SubmitRating, whose result
                                        // arrives through ratingSuccessEvent.
                                        ComposeRateDialog(message = viewModel.resourceProvider.getString(R.string.services_request_details_dialog_rate_title),
                                            onDismiss = { isRatingVisible.value = false },
                                            onClickSubmit = { i, s ->
                                                if (i > 0) {
                                                    isRatingVisible.value = false
                                                    viewModel.rating.value = i
                                                    viewModel.ratingComment.value = s
                                                    viewModel.logEvent("Rate A Closed Service")
                                                    viewModel.onTriggerEvent(ServicesAction.SubmitRating)
                                                } else {
                                                    snackBarController.showSnackbar(
                                                        scaffoldState,
                                                        viewModel.resourceProvider.getString(R.string.services_request_details_dialog_rate_validation),
                                                        viewModel.resourceProvider.getString(R.string.ok))
                                                }
                                            })
                                    }

                                    if (isCancelVisible.value) {
                                        // Confirming closes the dialog, logs the event and
                                        // triggers CancelRequest, in that order. Dismissing or
                                        // choosing No only closes the dialog.
                                        ConfirmDialog(title = viewModel.resourceProvider.getString(R.string.services_view_order_detail_cancel_dialog_title),
                                            message = "",
                                            positiveLabel = viewModel.resourceProvider.getString(
                                                R.string.yes),
                                            negativeLabel = viewModel.resourceProvider.getString(
                                                R.string.no),
                                            onDismiss = { isCancelVisible.value = false },
                                            onPositiveActionClick = {
                                                isCancelVisible.value = false
                                                viewModel.logEvent("Cancel A Service")
                                                viewModel.onTriggerEvent(ServicesAction.CancelRequest)
                                            },
                                            onNegativeActionClick = { isCancelVisible.value = false })
                                    }

                                    if (isReopenVisible.value) {
                                        // Works like the cancel dialog but triggers ReOpenRequest,
                                        // whose result is handled by the reopenSuccessEvent
                                        // observer.
                                        ConfirmDialog(title = viewModel.resourceProvider.getString(R.string.services_request_details_dialog_re_open_service),
                                            message = "",
                                            positiveLabel = viewModel.resourceProvider.getString(
                                                R.string.yes),
                                            negativeLabel = viewModel.resourceProvider.getString(
                                                R.string.no),
                                            onDismiss = { isReopenVisible.value = false },
                                            onPositiveActionClick = {
                                                isReopenVisible.value = false
                                                viewModel.logEvent("Re-open Service")
                                                viewModel.onTriggerEvent(ServicesAction.ReOpenRequest)
                                            },
                                            onNegativeActionClick = { isReopenVisible.value = false })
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

        // Sets BaseFragment's attached flag when the view is first created; later passes leave it
        // true.
        if (!attached) {
            attached = true
        }
        ToolbarUtils.setupToolbar(this)
        // Registered here because viewLifecycleOwner exists only once the view has been created.
        setListeners()
    }
}
