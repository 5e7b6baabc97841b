/*
 * Hosts the delegate-management screen as a Hilt-injected fragment whose Compose tree draws the
 * delegate list and, while the view model's busy flag is set, a confirmation dialog. The view
 * model supplies the screen's language, status, dialog text and selection; the dialog's positive
 * button either sends an update request built from the selected item or just closes. Three
 * LiveData results are observed with the view's lifecycle and mapped to loading indicators,
 * keyboard hiding and error toasts.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.delegates

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.manageusers.delegates.DelegateBaseFragment
import com.garnolio.icommunity.network.request.management.DelegateRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import oh.ToolbarUtils
import androidx.navigation.findNavController
import resource.Resource

/**
 * Lets Hilt inject dependencies, including the view model obtained through viewModels().
 */
@AndroidEntryPoint
class DelegateFragment : DelegateBaseFragment() {
    /**
     * Scoped to this fragment, so the same instance is kept across configuration changes and
     * shared by the composable view built below.
     */
    private val viewModel: DelegateViewModel by viewModels()


    /**
     * Assigned from remember { viewModel.isBusy }, so it is the same state object as the view
     * model's busy flag and setting either one shows or hides the dialog.
     */
    lateinit var showSelectDialog: MutableState<Boolean>
    /**
     * Reassigned on every composition, but rememberScaffoldState returns the same instance each
     * time, so the field keeps pointing at one state.
     */
    lateinit var scaffoldState: ScaffoldState


    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * The Scaffold content lambda ignores the padding it receives, which this lint check would
     * otherwise flag.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // Remembering the view model's state objects means each read of .value below
            // subscribes this composition to their changes.
            val language = remember {
                viewModel.language
            }
            val status = remember {
                viewModel.status
            }
            scaffoldState = rememberScaffoldState()

            showSelectDialog = remember {
                viewModel.isBusy
            }
            // Runs during composition, so the inherited status LiveData is updated each time
            // status changes and recomposes.
            statusLiveData.value = status.value
            ICommunityTheme(language.value, status.value, scaffoldState) {
                Scaffold(
                    scaffoldState = scaffoldState,
                    snackbarHost = {
                        scaffoldState
                    },
                    content = {
                        Surface(
                            color = MaterialTheme.colors.background
                        ) {
                            Box(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // A new DelegateView is built on each recomposition and handed
                                    // this fragment's view model before its Content is drawn.
                                    DelegateView().apply {
                                        this.viewModel = this@DelegateFragment.viewModel
                                        composeView.findNavController()
                                    }.Content()
                                }

                                // Because the flag is the view model's busy state, the view model
                                // decides when the dialog appears and what errorMessage it
                                // carries.
                                if (showSelectDialog.value) {
                                    val message = viewModel.errorMessage.value
                                    // The text is compared with the localized string, so only that
                                    // exact message switches the dialog to a single
                                    // acknowledgement button.
                                    val isDelegateMessage =
                                        viewModel.errorMessage.value == getString(R.string.manage_users_delegate_there_is_delegate)
                                    val positiveButtonText =
                                        if (isDelegateMessage)
                                            viewModel.resourceProvider.getString(R.string.okay)
                                        else viewModel.resourceProvider.getString(R.string.confirm)
                                    val negativeButtonText =
                                        if (isDelegateMessage)
                                            // A null label leaves the dialog with no negative
                                            // button for the existing-delegate message.
                                            null
                                        else viewModel.resourceProvider.getString(R.string.cancel)
                                    ConfirmDialog(
                                        title = message,
                                        message = null,
                                        positiveLabel = positiveButtonText,
                                        negativeLabel = negativeButtonText,
                                        onDismiss = {

                                        },
                                        onPositiveActionClick = {

                                            with(viewModel) {
                                                // Sends an update unless a delegate already exists
                                                // and no update is in progress; for example
                                                // hasDelegate true and isUpdating false only closes
                                                // the dialog.
                                                if (!(hasDelegate.value && !isUpdating.value)) {
                                                    //update

                                                    val propertyId  = propertyItem.value?.unitId
                                                    // This local status shadows the outer one and holds
                                                    // the selected item, whose id and delegateGate feed
                                                    // the request.
                                                    val status = selectedItem.value
                                                    val userId = status?.id
                                                    val activeStatus = status?.delegateGate
                                                    // The request carries "0" when the selected item's
                                                    // delegateGate is true and "1" when it is false or
                                                    // the item is null.
                                                    viewModel.onTriggerEvent(
                                                        DelegateEvents.Update,
                                                        DelegateRequestModel(
                                                            propertyId,
                                                            if (activeStatus == true) "0" else "1",
                                                            userId,
                                                        )
                                                    )
                                                    // Clearing the busy flag also closes the dialog,
                                                    // since it is the state read by showSelectDialog.
                                                    isBusy.value = false
                                                } else {
                                                    showSelectDialog.value = false
                                                }
                                            }


                                        },
                                        onNegativeActionClick = {
                                            showSelectDialog.value = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
        composeView
    }


    /**
     * Clears any loading indicator and keyboard each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.hideLoading(this)
        ToolbarUtils.hideKeyboard(this)
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * re-added when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the inherited attached flag once a view exists; nothing in this class clears it.
        if (attached.not()) attached = true

        setDisableTouch()
        viewModel.unitUsersResult.observe(viewLifecycleOwner, ::handleUnitUsersResult)
        viewModel.profileImageResult.observe(viewLifecycleOwner, ::handleProfileImageResult)
        viewModel.updateStatusResult.observe(viewLifecycleOwner, ::handleUpdateResult)
    }


    /**
     * LOADING hides the keyboard before showing the loading indicator; ERROR and UNAUTHORIZED show
     * the message as a toast and then hide the indicator; any other status is ignored.
     */
    private fun handleUnitUsersResult(result: Resource<*>) {
        when (result.status) {
            Status.LOADING -> {
                ToolbarUtils.hideKeyboard(this)
                ToolbarUtils.showLoading(this)
            }
            Status.SUCCESS -> {
                ToolbarUtils.hideLoading(this)
            }
            Status.ERROR, Status.UNAUTHORIZED -> {
                ToolbarUtils.showToast(
                    requireContext(),
                    result.message
                )
                ToolbarUtils.hideLoading(this)
            }
            else -> {}
        }
    }

    /**
     * Unlike the other handlers it accepts a null result, which reaches the else branch and does
     * nothing.
     */
    private fun handleProfileImageResult(result: Resource<*>?) {
        when (result?.status) {
            Status.LOADING -> {
                ToolbarUtils.hideKeyboard(this)
                ToolbarUtils.showLoading(this)
            }
            Status.SUCCESS -> {
                ToolbarUtils.hideLoading(this)
            }
            Status.ERROR, Status.UNAUTHORIZED -> {
                ToolbarUtils.showToast(
                    requireContext(),
                    result?.message
                )
                ToolbarUtils.hideLoading(this)
            }
            else -> {}
        }
    }

    /**
     * Mirrors the unit-users handler for the result of the update request sent from the dialog.
     */
    private fun handleUpdateResult(result: Resource<*>) {
        when (result.status) {
            Status.LOADING -> {
                ToolbarUtils.hideKeyboard(this)
                ToolbarUtils.showLoading(this)
            }
            Status.SUCCESS -> {
                ToolbarUtils.hideLoading(this)
            }
            Status.ERROR, Status.UNAUTHORIZED -> {
                ToolbarUtils.showToast(
                    requireContext(),
                    result.message
                )
                ToolbarUtils.hideLoading(this)
            }
            else -> {}
        }
    }
}
