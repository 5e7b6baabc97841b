/*
 * Shows the invite-tenant screen in Compose and turns the view model's addTenantResult into one of
 * two dialogs. onCreateView builds the theme, scaffold and InviteTenantView, and onViewCreated
 * then registers an observer on addTenantResult. The observer writes the dialog text into the view
 * model's pendingRequestId and lastRequestKey, then sets showDialog or showDeleteDialog. The
 * composition reads those same fields when it redraws. The info dialog closes the screen. The
 * confirm dialog sends a TenantEvent.RemovePendingTenantUser event carrying the member and unit
 * ids.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import ec.TenantEvent
import resource.Resource
import oh.ToolbarUtils

class InviteTenantFragment : BaseFragment() {
    /**
     * Scoped to this fragment through viewModels(), so InviteTenantView, the dialogs and the
     * observer all share one instance.
     */
    private val viewModel: InviteTenantViewModel by viewModels()
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Assigned inside setContent, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    /**
     * These flags are the link between the observer and the composition: setListeners sets them to
     * true, and the dialog buttons set them back to false.
     */
    var showDialog: MutableState<Boolean> = mutableStateOf(false)
    var showDeleteDialog: MutableState<Boolean> = mutableStateOf(false)


    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?  ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the holder returned on the first composition, and the current
                    // values are read through .value below.
                    val currentLanguage = remember { viewModel.language }
                    val currentTheme = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    // remember returns the field's own MutableState object on the first pass and
                    // keeps it afterwards. Both the observer and this composition therefore work
                    // on the same instance.
                    showDialog = remember { showDialog }
                    showDeleteDialog = remember { showDeleteDialog }

                    // Runs on every composition pass and copies the current status into the base
                    // fragment's statusLiveData.
                    statusLiveData.value = currentTheme.value

                    ICommunityTheme(
                        language = currentLanguage.value,
                        status = currentTheme.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState.snackbarHostState
                            },
                            content = { paddingValues ->
                                Surface(
                                    modifier = Modifier.padding(paddingValues),
                                    color = MaterialTheme.colors.background,
                                    content = {
                                        Box(
                                            modifier = Modifier.fillMaxSize(),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Column {
                                                // A new InviteTenantView is built each time this
                                                // column recomposes. It gets the fragment's view
                                                // model and the hosting activity as fragmentManager
                                                // before renderContent draws it.
                                                InviteTenantView().apply {
                                                    this.viewModel = this@InviteTenantFragment.viewModel
                                                    fragmentManager = requireActivity()
                                                }.renderContent()
                                            }

                                            // Result message of the invite request
                                            if (showDialog.value) {
                                                // onDismiss is empty, so showDialog is cleared only
                                                // by the action click. That click also pops the back
                                                // stack through the nav controller found from this
                                                // ComposeView.
                                                SimpleInfoDialog(
                                                    infoText = viewModel.pendingRequestId,
                                                    actionText = viewModel.resourceProvider.getString(R.string.okay),
                                                    onDismiss =  {},
                                                    onActionClick = {
                                                        showDialog.value = false
                                                        Navigation.findNavController(this@apply).popBackStack()
                                                    },
                                                )
                                            }

                                            // The tenant already exists: confirming invites that member to the unit
                                            if (showDeleteDialog.value) {
                                                // Cancelling through onNegativeActionClick only hides
                                                // the dialog; no invite is sent.
                                                ConfirmDialog(
                                                    title = viewModel.pendingRequestId,
                                                    message = viewModel.lastRequestKey,
                                                    positiveLabel = viewModel.resourceProvider.getString(R.string.delete),
                                                    negativeLabel = viewModel.resourceProvider.getString(R.string.cancel),
                                                    onDismiss = {},
                                                    onPositiveActionClick = {
                                                        showDeleteDialog.value = false

                                                        val model = InviteRequestModel().apply{
                                                            // If the last result has no data or user, or the
                                                            // property item has no unit, the id is null and the
                                                            // event is still triggered with it.
                                                            member_id = viewModel.addTenantResult.value?.data?.user?.userId
                                                            unit_id = viewModel.propertyItem.value?.unitId
                                                        }
                                                        viewModel.onTriggerEvent(
                                                            TenantEvent.RemovePendingTenantUser, model = model
                                                        )
                                                    },
                                                    onNegativeActionClick = {
                                                        showDeleteDialog.value = false
                                                    }
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so the toolbar is set up and then refreshed again when the user comes
     * back to this screen.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)
    }

    /**
     * The observer is registered here, after the view exists, because it needs viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attached = true
        setDisableTouch()
        setListeners()
    }

    private fun setListeners() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and a new
        // observer is added if the view is created again. Any Resource other than Success is
        // ignored.
        viewModel.addTenantResult.observe(viewLifecycleOwner){
            when(it){
                is Resource.Success->{
                    // Each known message is matched by exact string. If the message is unmatched
                    // or data is null, no branch runs and no dialog appears. For example,
                    // "already_rented" puts the unit-already-rented text into pendingRequestId and
                    // shows the info dialog.
                    when{
                        it.data?.message == "success" ->{
                            // The text is stored before the flag is set, so the dialog reads the
                            // new text when the flag change triggers recomposition.
                            viewModel.pendingRequestId = viewModel.resourceProvider.getString(R.string.manage_users_invite_tenant_success)
                            showDialog.value = true
                        }
                        it.data?.message == "user exists" ->{
                            viewModel.pendingRequestId = viewModel.resourceProvider.getString(R.string.manage_users_account_exists)
                            showDialog.value = true
                        }
                        it.data?.message == "needs verification" ->{
                            viewModel.pendingRequestId = viewModel.resourceProvider.getString(R.string.manage_users_needs_verification)
                            showDialog.value = true
                        }
                        it.data?.message == "account deactivated" ->{
                            viewModel.pendingRequestId = viewModel.resourceProvider.getString(R.string.manage_users_deactivated_user)
                            showDialog.value = true
                        }
                        it.data?.message == "already_rented" ->{
                            viewModel.pendingRequestId = viewModel.resourceProvider.getString(R.string.manage_users_unit_already_rented)
                            showDialog.value = true
                        }
                        // Here pendingRequestId and lastRequestKey carry display text instead of
                        // ids. They become the confirm dialog's title (first and last name) and
                        // message (email, a line break, then mobile).
                        it.data?.message == "exists_tenant" ->{
                            viewModel.pendingRequestId = "${it.data.user?.firstName} ${it.data.user?.lastName}"
                            viewModel.lastRequestKey = "${it.data.user?.email}\n${it.data.user?.mobile}"
                            showDeleteDialog.value = true
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
