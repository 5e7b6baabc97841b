/*
 * Shows the details of one violation as a Compose screen and turns user actions into navigation or
 * view model events. onCreateView builds the composition, which assigns scaffoldState and the
 * comment dialog state as it first composes. onViewCreated then observes the details and comment
 * results and shows a snackbar on that scaffold for failed or error results, so it relies on the
 * composition having run before a failure arrives. onResume applies the toolbar and status bar
 * setup again on every resume.
 */
package com.garnolio.icommunity.presentation.ui.violations.details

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
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.AddViolationCommentDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import vg.ShowImagesDirection
import vg.ShowUserDirection
import oh.ToolbarUtils

class ViolationDetailsFragment : BaseFragment() {
    val viewModel: ViolationDetailsViewModel by viewModels()
    /**
     * Snackbars are launched in the fragment's lifecycleScope, so pending ones end with the
     * fragment's lifecycle.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Assigned only inside setContent, so it can be read only after the first composition.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var commentDialogVisible: MutableState<Boolean>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setComposeView keeps the composed view as the fragment's content view, so the content
        // block is not rebuilt each time the fragment returns.
        return setComposeView {
            // Held in a local so the click lambdas below can find the NavController from this
            // view.
            val composeView = ComposeView(requireContext())
            composeView.setContent {
                // remember keeps the view model's state holders across recompositions; reading
                // their value below still makes the theme recompose when they change.
                val language = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                scaffoldState = rememberScaffoldState()
                commentDialogVisible = remember { mutableStateOf(false) }
                // Copied on every recomposition so the fragment-level statusLiveData mirrors the
                // latest view model status.
                statusLiveData.value = status.value
                // Controls whether the comment dialog is shown.
                val dialogState = remember { mutableStateOf(false) }
                ICommunityTheme(
                    language.value,
                    status = status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) {
                        Surface(modifier = Modifier.padding(it), color = MaterialTheme.colors.background) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    ViolationDetailsView(
                                        apiStatus = viewModel.status,
                                        violation = viewModel.violation,
                                        onImageClick = { item ->
                                            val images = viewModel.violation.value?.images ?: arrayListOf()
                                            val firstImageIndex = images.indexOf(item)
                                            // Start the gallery at the clicked image, keeping the preceding ones at the end
                                            val orderedImages =
                                                images.subList(firstImageIndex, images.size) + images.subList(0, firstImageIndex)
                                            composeView.findNavController()
                                                .navigate(
                                                    ShowImagesDirection(*(
                                                            orderedImages
                                                                .toTypedArray()
                                                            )
                                                    )
                                                )
                                        },
                                        onPdfClick = { userId ->
                                            composeView.findNavController().navigate(
                                                ShowUserDirection(
                                                    userId,
                                                    viewModel.violation.value?.categoryName!!
                                                )
                                            )
                                        }) {
                                        // The trailing lambda of ViolationDetailsView opens the
                                        // comment dialog.
                                        dialogState.value = true
                                    }


                                    // The dialog is only in the composition while dialogState is
                                    // true, so closing it removes it entirely.
                                    if (dialogState.value)
                                        AddViolationCommentDialog(onDismiss = { dialogState.value = false }) {
                                            // The dialog is closed first, then the entered comment
                                            // and the current violationId are sent to the view
                                            // model with the Hide event.
                                            dialogState.value = false
                                            viewModel.onTriggerEvent(
                                                ViolationsEvent.Hide, model = PostActionRequestModel(
                                                    comment = it, violation_id = viewModel.violationId.value
                                                )
                                            )
                                        }
                                }

                            }
                        }
                    }
                }
            }
            composeView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached is only set once here and is never cleared in this fragment.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
        // Only FAILED or ERROR results show a snackbar; other statuses are ignored here. The
        // message is asserted non-null for those results.
        viewModel.violationDetails.observe(viewLifecycleOwner) {
            if (it != null)
                if (it.status == Status.FAILED || it.status == Status.ERROR)
                    snackBarController.showSnackbar(scaffoldState, it.message!!, getString(R.string.ok))
        }
        // Uses the same rule for the result of posting a comment, with an OK label on the
        // snackbar.
        viewModel.commentResult.observe(viewLifecycleOwner) {
            if (it != null)
                if (it.status == Status.FAILED || it.status == Status.ERROR)
                    snackBarController.showSnackbar(scaffoldState, it.message!!, getString(R.string.ok))
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the toolbar and status bar are applied again each time the
        // fragment comes back to the foreground.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }
}
