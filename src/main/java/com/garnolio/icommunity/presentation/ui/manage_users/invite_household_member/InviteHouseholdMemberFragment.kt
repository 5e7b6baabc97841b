/*
 * Hosts a Compose screen for inviting a household member and turns the view model's invite results
 * into one of two dialogs. onCreateView builds a ComposeView that themes the screen from the view
 * model's language and features, embeds InviteHouseholdMemberView, and shows an info dialog or a
 * confirm dialog according to two MutableState flags. onViewCreated observes inviteResponse and
 * inviteExistingResponse: a recognized success message sets the dialog title and raises the info
 * dialog, while an error carrying member data builds a masked contact summary and raises the
 * confirm dialog. Confirming sends InviteMember for the selected unit and that member, and the
 * info dialog's button navigates up.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import android.os.Bundle
import android.text.TextUtils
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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils
import app.invitehousehold.InviteHouseholdMemberFragmentBase

class InviteHouseholdMemberFragment : InviteHouseholdMemberFragmentBase() {

    /**
     * Scoped to this fragment through viewModels; the viewModel getter returns this same instance,
     * so both names reach one object.
     */
    private val _viewModel by viewModels<InviteHouseholdMemberViewModel>()
    private val viewModel: InviteHouseholdMemberViewModel get() = _viewModel

    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Drives SimpleInfoDialog; the observers set it to true and only the dialog's action button
     * sets it back to false.
     */
    private var showDialog: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Drives ConfirmDialog; only an ErrorWithCode result that carries data sets it to true, and
     * either dialog button clears it.
     */
    private var showInviteDialog: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Assigned only inside composition, so it must not be read before setContent has composed at
     * least once.
     */
    private lateinit var scaffoldState: ScaffoldState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the first state holder read here across recompositions; reading
                // its value below subscribes the composition, so a language or feature change
                // recomposes the theme.
                val liveLanguage = remember { viewModel.language }
                val liveFeatures = remember { viewModel.features }
                // The dialog state fields are created with the fragment and read by the LiveData
                // observers in onViewCreated. Composition keeps the same holders, so a value
                // observed before the first composition is kept.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { showDialog }
                showInviteDialog = remember { showInviteDialog }

                // Runs on every recomposition that reaches it, copying the current features value
                // into statusLiveData.
                statusLiveData.value = liveFeatures.value

                ICommunityTheme(
                    language = liveLanguage.value,
                    status = liveFeatures.value,
                    scaffoldState = scaffoldState,
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        }
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier
                                .padding(paddingValues),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // A new InviteHouseholdMemberView is built on each
                                    // recomposition and given this fragment's view model before
                                    // its composable member is called.
                                    InviteHouseholdMemberView().apply {
                                        this.viewModel = this@InviteHouseholdMemberFragment.viewModel
                                        findNavController()
                                    }.InviteHouseholdMemberView()
                                }
                                // onDismiss does nothing, so a tap outside or back press leaves
                                // the dialog open; only the action button clears the flag and pops
                                // the back stack, whichever message set the title.
                                if (showDialog.value) {
                                    SimpleInfoDialog(
                                        infoText = viewModel.dialogTitle,
                                        actionText = viewModel.resources.getString(R.string.okay),
                                        onDismiss = { },
                                        onActionClick = {
                                            showDialog.value = false
                                            findNavController().navigateUp()
                                        }
                                    )
                                }
                                if (showInviteDialog.value) {
                                    // Title and message are the view model fields written by the
                                    // ErrorWithCode branch before it raised the flag, so the
                                    // dialog shows that member's name and masked contacts.
                                    ConfirmDialog(
                                        title = viewModel.dialogTitle,
                                        message = viewModel.dialogText,
                                        positiveLabel = viewModel.resources.getString(R.string.manage_users_invite_household_add_to_my_unit),
                                        negativeLabel = viewModel.resources.getString(R.string.reject),
                                        onDismiss = { },
                                        onPositiveActionClick = {
                                            showInviteDialog.value = false
                                            viewModel.onTriggerEvent(InviteHouseholdMemberEvent.InviteMember, InviteRequestModel().apply {
                                                // Unit fields come from the currently selected
                                                // property, and the id from the member in the latest
                                                // inviteResponse value; any null step in these
                                                // chains leaves that request field null.
                                                unit_name = viewModel.selectedProperty.value?.unitName
                                                unit_id = viewModel.selectedProperty.value?.unitId
                                                id = viewModel.inviteResponse.value?.data?.member?._id
                                            })
                                        },
                                        onNegativeActionClick = {
                                            showInviteDialog.value = false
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


    override fun onResume() {
        super.onResume()
        // Called on every resume, so coming back to this screen from another one sets up and
        // refreshes the toolbar again.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!attached) {
            attached = true
        }

        setDisableTouch()

        _viewModel.inviteResponse.observe(viewLifecycleOwner, {
            when (it) {
                is Resource.Success -> {
                    // Exactly five message strings open the info dialog, each with its own string
                    // resource as title; any other message, or null data, leaves the screen
                    // unchanged. The title is updated before the flag so the dialog reads the new
                    // text.
                    when (it.data?.message) {
                        "success" -> {
                            _viewModel.updateDialogTitle(_viewModel.resources.getString(R.string.manage_users_secondary_success))
                            showDialog.value = true
                        }
                        "user exists" -> {
                            _viewModel.updateDialogTitle(_viewModel.resources.getString(R.string.manage_users_account_exists))
                            showDialog.value = true
                        }
                        "needs verification" -> {
                            _viewModel.updateDialogTitle(_viewModel.resources.getString(R.string.manage_users_needs_verification))
                            showDialog.value = true
                        }
                        "account deactivated" -> {
                            _viewModel.updateDialogTitle(_viewModel.resources.getString(R.string.manage_users_deactivated_user))
                            showDialog.value = true
                        }
                        "max_userInUnit" -> {
                            _viewModel.updateDialogTitle(_viewModel.resources.getString(R.string.manage_users_invite_unit_max_reached))
                            showDialog.value = true
                        }
                    }
                }
                is Resource.ErrorWithCode -> {
                    // Only an error that carries data opens the confirm dialog; an error without
                    // data is ignored, like every state caught by the else branch.
                    if (it.data != null) {
                        // Mask every character that still has at least four characters after it
                        val primaryPhone = it.data?.member?.contactDetails?.phones?.mobile?.let {
                            "${TextUtils.join(",", it).replace(Regex("\\w(?=\\w{4})"), "*")}"
                        } ?: ""
                        _viewModel.updateDialogTitle("${it.data?.member?.firstname} ${it.data?.member?.lastname}")
                        // Worked example: mobile ["+12345678901"] joins to "+12345678901"; "+" is
                        // not a word character, and of the eleven digits the first seven have four
                        // more after them, giving "+*******8901"; drop(3) then yields "*****8901".
                        // Several numbers are joined with commas, which also stop the lookahead,
                        // so each one keeps its last four digits. drop removes characters only
                        // from the start of the joined text, and an empty result stays empty.
                        _viewModel.dialogText = "${it.data?.member?.contactDetails?.emails?.primaryEmail}\n${primaryPhone.drop(3)}"
                        showInviteDialog.value = true
                    }
                }
                else -> {}
            }
        })
        // Existing-member invites react only to the "mail sent" message, which reuses the
        // secondary success title and the same info dialog; every other message or state is
        // ignored.
        _viewModel.inviteExistingResponse.observe(viewLifecycleOwner, {
            when (it) {
                is Resource.Success -> {
                    when (it.data?.message) {
                        "mail sent" -> {
                            _viewModel.updateDialogTitle(_viewModel.resources.getString(R.string.manage_users_secondary_success))
                            showDialog.value = true
                        }
                    }
                }
                else -> {}
            }
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
