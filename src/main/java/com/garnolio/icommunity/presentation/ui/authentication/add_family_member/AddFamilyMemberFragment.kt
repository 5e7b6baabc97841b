/*
 * Shows a Compose form for inviting a family member inside a fragment and turns the invite outcome
 * into snackbar messages. onCreateView builds the UI through the base class's setComposeView and,
 * on each recomposition, copies the view model's response state into the inviteResult LiveData.
 * onViewCreated registers an observer on that LiveData, which maps the result's status and server
 * message to a string resource and, on a "success" message, resets every form field, error flag
 * and the pending request. scaffoldState is written during composition and read by the observer;
 * only composition posts to inviteResult, so the state is set before any result is observed.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_family_member

import launcher.ActivityLauncher
import androidx.lifecycle.lifecycleScope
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
import androidx.lifecycle.MutableLiveData
import app.addfamilymember.AddFamilyMemberFragmentBase
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.InviteSecondaryMemberRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status as ResourceStatus
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils

class AddFamilyMemberFragment : AddFamilyMemberFragmentBase() {
    /**
     * Scoped to this fragment, so the form fields and response survive configuration changes but
     * not leaving the fragment.
     */
    private val viewModel by viewModels<AddFamilyMemberViewModel>()
    /**
     * Snackbars are launched in the fragment's lifecycleScope, so a pending one is cancelled when
     * the fragment is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Carries each invite result from Compose into the LiveData observer; null means no result is
     * pending.
     */
    private val inviteResult = MutableLiveData<Resource<Status>?>()
    /**
     * The view model's response state, assigned during composition; reading it before setContent
     * has run throws.
     */
    lateinit var inviteSecondaryMemberResponse: MutableState<Resource<Status>?>
    /**
     * Assigned on every composition and reused by the observer to show snackbars on the current
     * scaffold.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var loadingState: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                // setting actual content for compose view
                setContent {
                    // remember keeps the same state objects across recompositions, so changes to
                    // language and status recompose the theme rather than being re-read.
                    val language = remember { viewModel.language }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    loadingState = remember { mutableStateOf(false) }
                    // The remember keys make this re-read viewModel.response whenever
                    // statusLiveData or status.value changes, not only on first composition.
                    inviteSecondaryMemberResponse =
                        remember(statusLiveData, status.value) { viewModel.response }
                    // Bridges the Compose state into LiveData so the observer in onViewCreated
                    // reacts; it runs on every recomposition of this block, but only posts a value
                    // that is a different object from the one already held.
                    if (inviteResult.value !== inviteSecondaryMemberResponse.value) {
                        inviteResult.value = inviteSecondaryMemberResponse.value
                    }
                    ICommunityTheme(language.value, status.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState },
                            content = { padding ->
                                Surface(
                                    modifier = Modifier.padding(padding),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column(
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                        ) {
                                            // The navigate callback leaves this screen by
                                            // launching the main activity from the hosting
                                            // activity.
                                            AddFamilyMemberView(viewModel, navigate = {
                                                ActivityLauncher.launchMain(requireActivity())
                                            })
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

    override fun onResume() {
        super.onResume()
        // setup Toolbar
        ToolbarUtils.setupToolbar(this)
        // Setup runs first and the toolbar is then hidden; both happen on every resume, so the
        // hidden state is reapplied when returning from another screen.
        ToolbarUtils.hideToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The attached flag limits observer registration and setDisableTouch to the first
        // onViewCreated where it is still false.
        if (!attached) {
            attached = true
            setDisableTouch()
            inviteResult.observe(viewLifecycleOwner) {
                // Reads the LiveData's current value, not the lambda argument; a null result or
                // any other status falls into the empty else branch.
                when (inviteResult.value?.status) {
                    ResourceStatus.SUCCESS -> {
                        // The server message picks the snackbar text; a SUCCESS result whose
                        // message matches none of the four strings shows nothing.
                        if (inviteResult.value?.data?.message == "success") {
                            snackBarController.showSnackbar(
                                scaffoldState,
                                viewModel.resourceProvider.getString(R.string.add_member_success_message),
                                viewModel.resourceProvider.getString(R.string.okay)
                            )
                            // Only the "success" case clears the form: each field and its error
                            // pair go back to empty, the stored validation results are dropped and
                            // a fresh request model replaces the old one.
                            viewModel.firstName.value = ""
                            viewModel.lastName.value =""
                            viewModel.email.value =""
                            viewModel.phone.value =""
                            viewModel.firstNameError.value = Pair(false, "")
                            viewModel.lastNameError.value = Pair(false, "")
                            viewModel.emailError.value = Pair(false, "")
                            viewModel.phoneError.value = Pair(false, "")
                            viewModel.relationship.value = ""
                            viewModel.validationResults.clear()
                            viewModel.request = InviteSecondaryMemberRequestModel()
                            // Clearing the response lets the next composition copy null into
                            // inviteResult, which the observer ignores, so this result is not
                            // shown again from the stale state.
                            viewModel.response.value = null
                        }else if (inviteResult.value?.data?.message == "user exists"){
                            snackBarController.showSnackbar(
                                scaffoldState,
                                viewModel.resourceProvider.getString(R.string.add_member_account_exists),
                                viewModel.resourceProvider.getString(R.string.okay)
                            )
                        }else if (inviteResult.value?.data?.message == "needs verification"){
                            snackBarController.showSnackbar(
                                scaffoldState,
                                viewModel.resourceProvider.getString(R.string.add_member_user_verification),
                                viewModel.resourceProvider.getString(R.string.okay)
                            )
                        }else if (inviteResult.value?.data?.message == "account deactivated"){
                            snackBarController.showSnackbar(
                                scaffoldState,
                                viewModel.resourceProvider.getString(R.string.add_member_deactivated_user),
                                viewModel.resourceProvider.getString(R.string.okay)
                            )
                        }
                    }
                    // Both failure statuses show the Resource's own message text rather than a
                    // string resource, and leave the form contents untouched for another attempt.
                    ResourceStatus.ERROR, ResourceStatus.FAILED -> {
                        snackBarController.showSnackbar(
                            scaffoldState,
                            inviteResult.value?.message!!,
                            viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
