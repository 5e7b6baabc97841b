/*
 * Builds the manage-users listing in Compose inside the fragment's view. The view model owns the
 * user lists, the selected unit and the tenant whose tenancy is being extended. The fragment keeps
 * only the pending removal, in composition state. A row's delete click stores its user and unit,
 * and confirming sends a Hide event with a SignUpRequestModel. Picking a date in the extend dialog
 * sends a Show event with an InviteRequestModel. onViewCreated triggers Load, and a successful
 * extension triggers Load again; failures of either call show as toasts.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.management.UnitUser
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.ExtendTenancyDateDialog
import com.garnolio.icommunity.presentation.ui.manage_users.components.UserItem
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import oh.ToolbarUtils

/**
 * The manage-users listing (start of manage_users_graph): the active users and the pending
 * invitations of the member's unit, with removing an invited user, extending a tenancy, the
 * invite bottom sheet and the gate-invitation setting.
 */
@AndroidEntryPoint
class ManageUsersFragment : BaseFragment() {
    /**
     * It is scoped to this fragment, so it survives configuration changes but not the fragment
     * leaving the back stack.
     */
    private val viewModel: ManageUsersViewModel by viewModels()
    /**
     * It is assigned inside setContent from rememberScaffoldState, so it is only readable after
     * the content has composed once.
     */
    lateinit var scaffoldState: ScaffoldState

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same reference to viewModel.status across recompositions, and
                // status.value is read again on every pass.
                val status = remember { viewModel.status }
                scaffoldState = rememberScaffoldState()
                // statusLiveData is written during composition, so it gets the latest status on
                // every recomposition of this content.
                statusLiveData.value = status.value
                // the user whose removal waits for a confirmation
                val removing = remember { mutableStateOf<Pair<UnitUser, PropertyItem>?>(null) }
                ICommunityTheme(viewModel.selectedLanguage.value, status.value, scaffoldState) {
                    Scaffold(scaffoldState = scaffoldState) { padding ->
                        Surface(Modifier.padding(padding), color = MaterialTheme.colors.background) {
                            Box(Modifier.fillMaxSize()) {
                                // In order, the column holds: the unit name, the active title, the
                                // active users and their empty note, the pending title, the
                                // invited users and their empty note, then the invite and setting
                                // buttons.
                                LazyColumn(Modifier.padding(16.dp)) {
                                    item { Text(viewModel.selectedUnitName.value, style = MaterialTheme.typography.h6) }
                                    item { AnimatedVisibility(true, content = activeUsersTitle()) }
                                    // toList hands items a copy of the list as it is at this
                                    // composition.
                                    items(viewModel.activeUsers.value.toList()) { user -> UserRow(user, removing) }
                                    // The empty note animates in only while the list is empty, so
                                    // it comes and goes as users load or are removed.
                                    item { AnimatedVisibility(viewModel.activeUsers.value.isEmpty(), content = noActiveUsersMessage()) }
                                    item { AnimatedVisibility(true, content = pendingInvitationsTitle()) }
                                    items(viewModel.invitedUsers.value.toList()) { user -> UserRow(user, removing) }
                                    item { AnimatedVisibility(viewModel.invitedUsers.value.isEmpty(), content = noPendingInvitationsMessage()) }
                                    item {
                                        // Opens the invite sheet for the currently selected unit.
                                        Button(onClick = { openSheet() }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.manage_users_invite)) }
                                    }
                                    item {
                                        // The selected unit goes to the delegate screen under the
                                        // "propertyItem" key.
                                        Button(
                                            onClick = {
                                                findNavController().navigate(R.id.navigateToDelegateFragment, bundleOf("propertyItem" to viewModel.selectedProperty.value))
                                            },
                                            modifier = Modifier.fillMaxWidth(),
                                            content = invitationSettingLabel()
                                        )
                                    }
                                }
                                // The confirm dialog shows whenever a removal is pending. Every
                                // button and the dismissal clear removing first, so the dialog
                                // closes before the Hide request goes out. The request takes
                                // member_id from the user's id and unitId from the property the
                                // row handed back.
                                removing.value?.let { (user, property) ->
                                    ConfirmDialog(
                                        title = "${user.firstName} ${user.lastName}",
                                        message = null,
                                        positiveLabel = getString(R.string.delete),
                                        negativeLabel = getString(R.string.cancel),
                                        onDismiss = { removing.value = null },
                                        onPositiveActionClick = {
                                            removing.value = null
                                            viewModel.onTriggerEvent(
                                                AuthenticationRepositoryImpl.Hide,
                                                signUpRequestModel = SignUpRequestModel(member_id = user.userId, unitId = property.unitId)
                                            )
                                        },
                                        onNegativeActionClick = { removing.value = null }
                                    )
                                }
                                // The extend dialog is driven by the view model's selectedUser,
                                // which a row's extend click sets, and every exit sets it back to
                                // null. The picked date is split on "/": index 2 becomes the year,
                                // index 1 the month and index 0 the day. Those three parts are
                                // joined with "-" into end_date.
                                viewModel.selectedUser.value?.let { tenant ->
                                    ExtendTenancyDateDialog(
                                        message = tenant.endDateString,
                                        date = tenant.endDate,
                                        activity = requireActivity(),
                                        onDismiss = { viewModel.selectedUser.value = null },
                                        onPositiveActionClick = { picked ->
                                            viewModel.selectedUser.value = null
                                            // the picker gives dd/MM/yyyy, the backend takes yyyy-MM-dd
                                            val day = picked.split("/")
                                            viewModel.onTriggerEvent(
                                                AuthenticationRepositoryImpl.Show,
                                                inviteRequestModel = InviteRequestModel(
                                                    member_id = tenant.userId,
                                                    unit_id = viewModel.selectedProperty.value.unitId,
                                                    end_date = "${day[2]}-${day[1]}-${day[0]}"
                                                )
                                            )
                                        },
                                        onNegativeActionClick = { viewModel.selectedUser.value = null }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new UserItem on each composition and sets its user and propertyItem before calling
     * its composable. Both clicks only record state, and the dialogs in onCreateView react to it.
     */
    @androidx.compose.runtime.Composable
    private fun UserRow(user: UnitUser, removing: androidx.compose.runtime.MutableState<Pair<UnitUser, PropertyItem>?>) {
        UserItem().apply {
            this.user = user
            // Every row gets the currently selected unit. The delete callback hands it back as the
            // property paired with the user.
            propertyItem = viewModel.selectedProperty.value
        }.UserItem(
            onDeleteClick = { unitUser, property -> removing.value = unitUser to property },
            onExtendClick = { viewModel.selectedUser.value = it }
        )
    }

    /** The invite bottom sheet, for the selected unit. */
    private fun openSheet() {
        // The unit goes to the sheet under the key "bottom sheet data", not under "propertyItem"
        // as it does for the delegate screen.
        findNavController().navigate(R.id.navigateToManageUserBottomSheetFragment, bundleOf("bottom sheet data" to viewModel.selectedProperty.value))
    }

    /**
     * This runs on every resume, including returns from the sheet or the delegate screen, so the
     * toolbar is set up and refreshed again each time.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) attached = true
        // (re)loads the unit's users each time the listing shows, so invitations sent meanwhile appear
        viewModel.onTriggerEvent(AuthenticationRepositoryImpl.Load)
        // Only a successful extension reloads the list. ERROR and FAILED show the message as a
        // toast, and other statuses do nothing here.
        viewModel.extendTenantResult.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) viewModel.onTriggerEvent(AuthenticationRepositoryImpl.Load)
            if (it.status == Status.ERROR || it.status == Status.FAILED) ToolbarUtils.showToast(requireContext(), it.message)
        }
        // Only failed deletions are handled here, as a toast.
        viewModel.deleteInvitedUserResult.observe(viewLifecycleOwner) {
            if (it.status == Status.ERROR || it.status == Status.FAILED) ToolbarUtils.showToast(requireContext(), it.message)
        }
    }
}
