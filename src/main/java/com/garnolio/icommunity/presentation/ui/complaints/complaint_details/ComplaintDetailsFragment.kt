/*
 * Shows one complaint's details in a Compose screen hosted by a fragment, and lets the user rate
 * or delete it through dialogs. onCreateView builds the Compose tree from ComplaintsViewModel
 * state such as language, status and the two dialog flags. The dialogs write back into the view
 * model and send ComplaintState events. onViewCreated observes the delete and rate results to show
 * feedback or navigate, then reads the fragment arguments to set the complaint id and request its
 * details. scaffoldState is assigned during composition and read by those observers, so their
 * snackbars depend on composition having run first.
 */
package com.garnolio.icommunity.presentation.ui.complaints.complaint_details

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.rate_dialog.ComposeRateDialog
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintState
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import androidx.navigation.Navigation
import com.garnolio.icommunity.presentation.base.BaseFragment
import oh.MutableBooleanLiveData
import oh.ToolbarUtils

class ComplaintDetailsFragment : BaseFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the state survives configuration changes and is
     * shared by every composable and observer below.
     */
    private val viewModel: ComplaintsViewModel by viewModels()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {

            // The composeView label lets the nested lambdas below refer to this ComposeView rather
            // than to an inner receiver such as ComplaintDetailsView.
            ComposeView(requireContext()).apply composeView@{
                setContent {
                    // remember only caches the holder; its value is read again on each
                    // recomposition below.
                    val languageCode = remember {
                        viewModel.language
                    }
                    val status = remember {
                        viewModel.status
                    }

                    // Assigned on every recomposition, but rememberScaffoldState returns the same
                    // instance each time, so observers and dialogs share one scaffold.
                    scaffoldState = rememberScaffoldState()
                    // Copies the current status into statusLiveData each time this block
                    // recomposes.
                    statusLiveData.value = status.value

                    ICommunityTheme(
                        language = languageCode.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState
                            },
                            content = { paddingValues ->
                                Surface(
                                    modifier = Modifier.padding(paddingValues),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        Column(
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            // A new ComplaintDetailsView is built on each
                                            // recomposition, and its three properties must be set
                                            // before RequestDetailsView is called.
                                            ComplaintDetailsView().apply {
                                                viewModel = this@ComplaintDetailsFragment.viewModel
                                                // findNavController searches up from the
                                                // ComposeView's own view hierarchy, so it resolves
                                                // once the view is attached to the fragment.
                                                navController = Navigation.findNavController(this@composeView)
                                                // The item is read when the view is built, so a
                                                // newly loaded complaint reaches the screen only
                                                // through recomposition of this block.
                                                complaintsItem = this@ComplaintDetailsFragment.viewModel.selectedComplaint.value
                                            }.RequestDetailsView()

                                        }
                                        // The dialog stays in composition only while the flag is
                                        // true, so clearing the flag is what closes it.
                                        if (viewModel.showRateDialog.value) {
                                            ComposeRateDialog(message = viewModel.resourceProvider.getString(R.string.services_request_details_dialog_rate_title),
                                                        onDismiss = { viewModel.showRateDialog.value = false },
                                                        onClickSubmit = { rate, comment ->
                                                            if (rate > 0) {
                                                                viewModel.showRateDialog.value = false
                                                                // Rating and comment are stored before the Rate
                                                                // event is sent, so the event handler can read them.
                                                                viewModel.rating.value = rate
                                                                viewModel.ratingComment.value = comment
                                                                viewModel.analytics.logEvent(
                                                                    "Rate A Request",
                                                                    "Issues"
                                                                )
                                                                viewModel.onEvent(ComplaintState.Rate.instance)
                                                            } else {
                                                                snackBarController.showSnackbar(
                                                                    scaffoldState,
                                                                    viewModel.resourceProvider.getString(R.string.services_request_details_dialog_rate_validation),
                                                                    viewModel.resourceProvider.getString(R.string.ok)
                                                                )
                                                            }
                                                        })


                                        }
                                        if (viewModel.showDeleteDialog.value) {
                                            // Deletion happens only through the positive action;
                                            // dismissing or choosing no just clears the flag.
                                            ConfirmDialog(
                                                title = viewModel.resourceProvider.getString(R.string.complaint_detail_delete_dialog_title),
                                                message = "",
                                                positiveLabel = viewModel.resourceProvider.getString(R.string.yes),
                                                negativeLabel = viewModel.resourceProvider.getString(R.string.no),
                                                onDismiss = {
                                                    viewModel.showDeleteDialog.value = false
                                                },
                                                onPositiveActionClick = {
                                                    viewModel.showDeleteDialog.value = false
                                                    viewModel.onEvent(ComplaintState.Delete.instance)
                                                },
                                                onNegativeActionClick = {
                                                    viewModel.showDeleteDialog.value = false
                                                }
                                            )
                                        }
                                    }


                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }
        setDisableTouch()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not added twice if the view is recreated.
        viewModel.deleteResult.observe(viewLifecycleOwner) {
            if (it) {
                ToolbarUtils.showToast(requireActivity(), viewModel.resourceProvider.getString(R.string.complaint_detail_delete_dialog_success))

                // The result is nullable because arguments may be null, and null is treated like a
                // notification launch: with no arguments, the activity is finished instead of
                // popping back.
                val isFromNotification: Boolean? = arguments?.getBoolean("is_form_notification", false)
                if (isFromNotification == null || isFromNotification) {
                    requireActivity().finish()
                } else {
                    // On in-app navigation, the deletion is recorded in preferences under "delete"
                    // before returning to the previous screen.
                    viewModel.preferenceHelper.setOrClearRequestData(true, "delete")
                    Navigation.findNavController(requireView()).popBackStack()
                }
            } else {
                // A false result shows an error only when the status is FAILED; any other false
                // emission is ignored.
                if (viewModel.status.value == Status.FAILED) {
                    snackBarController.showSnackbar(scaffoldState, viewModel.resourceProvider.getString(R.string.complaint_detail_delete_dialog_failed), viewModel.resourceProvider.getString(R.string.okay))
                }
            }

        }
        viewModel.rateResult.observe(viewLifecycleOwner)
        {
            if (it) {
                snackBarController.showSnackbar(scaffoldState, viewModel.resourceProvider.getString(R.string.services_request_details_rate), viewModel.resourceProvider.getString(R.string.okay))
                // After a successful rating, the details are requested again so the screen
                // reflects the new rating.
                viewModel.onEvent(ComplaintState.GetDetails.instance)
                // Leaves the observer early; nothing else follows in this branch.
                return@observe
            } else {
                if (viewModel.status.value == Status.FAILED) {
                    snackBarController.showSnackbar(scaffoldState, viewModel.resourceProvider.getString(R.string.services_view_order_detail_rate_dialog_failed), viewModel.resourceProvider.getString(R.string.okay))
                }
            }


        }
        // Details are requested only when a non-empty argument bundle exists; otherwise the view
        // model keeps whatever complaint it already holds.
        if (arguments != null && !this.requireArguments().isEmpty) {
            // 0 when opened from a notification form, -1 otherwise
            val isFromManager =
                if (arguments?.getBoolean("is_form_notification") == true) {
                    0
                } else -1
            // The value is 0 or -1, according to the comment above.
            viewModel.launchSource.value = isFromManager

            // Sets the id on the object currently held by selectedComplaint before GetDetails
            // runs, so the request uses it. A missing item_id becomes an empty id.
            viewModel.selectedComplaint.value.id = arguments?.getString("item_id") ?: ""
            viewModel.onEvent(ComplaintState.GetDetails.instance)
        }


    }


    /**
     * Uses the fragment's lifecycleScope, so work started for a snackbar is cancelled when the
     * fragment is destroyed.
     */
    val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Assigned only inside setContent; reading it before the first composition throws an
     * uninitialized-property exception.
     */
    lateinit var scaffoldState: ScaffoldState


}
