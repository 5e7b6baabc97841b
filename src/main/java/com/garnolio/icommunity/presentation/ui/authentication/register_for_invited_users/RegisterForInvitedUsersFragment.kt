/*
 * Hosts the invited-user registration screen as a Compose view inside a fragment, and turns the
 * view model's register result into a dialog or a snackbar. During composition the view model's
 * state objects are remembered and stored in fragment fields, and a LaunchedEffect copies each new
 * register response into a LiveData. On the first view creation only, the fragment puts the
 * "signIn" argument into the view model, starts the community details fetch and observes that
 * LiveData. The observer logs an analytics event, then either opens a success dialog that leads to
 * login or shows the response message in a snackbar. The LiveData is only written inside the
 * LaunchedEffect, which runs after composition, so the lateinit fields the handler uses are
 * already set by then.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import resource.Resource
import oh.ToolbarUtils

/**
 * Hilt injects this fragment, which lets viewModels() build the Hilt-provided view model.
 */
@AndroidEntryPoint
class RegisterForInvitedUsersFragment : BaseFragment() {

    /**
     * The view model is scoped to this fragment instance, so its state outlives view recreation.
     */
    private val viewModel: RegisterForInvitedUserViewModel by viewModels()

    private lateinit var scaffoldState: ScaffoldState
    private lateinit var ownerRegisterResponse: MutableState<Resource<Status>?>
    /**
     * This field is reassigned on each composition to the same remembered state. The register
     * handler sets it to true to open the success dialog, and the dialog button sets it back to
     * false.
     */
    lateinit var showDialog: MutableState<Boolean>
    private lateinit var showInfoDialog: MutableState<Boolean>

    /**
     * The controller runs in the fragment's lifecycle scope, not the view's, and it needs
     * scaffoldState at call time.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * This LiveData connects Compose state to the LiveData observer, so the register result is
     * handled outside composition.
     */
    private val responseLiveData = MutableLiveData<Resource<Status>>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    val language = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.uiStatus }
                    // rememberScaffoldState returns the same instance across recompositions.
                    // Storing it in the field lets handleRegisterResponse pass it to the snackbar
                    // controller later.
                    scaffoldState = rememberScaffoldState()
                    // statusLiveData is mirrored from the view model on every composition, so the
                    // base fragment always sees the latest status value.
                    statusLiveData.value = status.value
                    showDialog = remember { mutableStateOf(false) }
                    // This remembers the view model's own state object, so when the view model
                    // writes a new response, this composition re-runs.
                    ownerRegisterResponse = remember {
                        viewModel.resource
                    }
                    // Each change of the view model's register response is copied once into the
                    // LiveData, and the observer in setListeners reacts to it.
                    val latestResponse = ownerRegisterResponse.value
                    LaunchedEffect(latestResponse) {
                        // The effect also runs on the first composition and may write null, which
                        // handleRegisterResponse treats as a no-op.
                        responseLiveData.value = latestResponse
                    }
                    // This is the view model's showErrorDialog state itself, so the OK button
                    // below clears the view model's flag directly.
                    showInfoDialog = remember {
                        viewModel.showErrorDialog
                    }

                    ICommunityTheme(
                        language.value,
                        status.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState.snackbarHostState
                            },
                            content = { padding ->
                                Surface(
                                    modifier = Modifier.padding(padding),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(modifier = Modifier.fillMaxSize()) {
                                        Column {
                                            RegisterForInvitedUsersView(
                                                viewModel,
                                                findNavController(),
                                                requireActivity()
                                            )
                                        }

                                        // The text, button label and navigation target are read
                                        // from the view model when this recomposes. The handler
                                        // sets them in the same main-thread call that opens the
                                        // dialog.
                                        if (showDialog.value) {
                                            SimpleInfoDialog(
                                                infoText = viewModel.dialogMessage,
                                                actionText = viewModel.dialogButtonText,
                                                onDismiss = {},
                                                onActionClick = {
                                                    showDialog.value = false
                                                    if (viewModel.dialogNavigation == AuthenticationClickType.LOGIN) {
                                                        findNavController().navigate(
                                                            R.id.navigateToLoginFragment,
                                                            null,
                                                            null
                                                        )
                                                    }
                                                })
                                        }
                                        // The error dialog shows the view model's errorMessage,
                                        // and its onDismiss does nothing, so only the OK button
                                        // closes it here.
                                        if (showInfoDialog.value) {
                                            SimpleInfoDialog(
                                                infoText = viewModel.errorMessage,
                                                actionText = viewModel.resourceProvider.getString(R.string.okay),
                                                onDismiss = {},
                                                onActionClick = { showInfoDialog.value = false })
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
        // The toolbar and status bar are set up on every resume, so they are reapplied when the
        // user returns to this screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guard so a recreated view on back navigation does not refetch community details or
        // register a second observer; attached persists across view recreation while the
        // fragment instance lives.
        if (!attached) {
            attached = true
            // A missing "signIn" argument falls back to an empty Status instead of null, so the
            // view model never holds a null allResponse.
            viewModel.allResponse =
                arguments?.getParcelable<Status>("signIn") ?: Status()
            viewModel.onTriggerEvent(RegisterEvent.FetchCommunityDetails)
            setDisableTouch()
            setListeners()
        }
    }

    private fun setListeners() {
        // The observer is bound to the view lifecycle, so updates are delivered only while the
        // view is at least started.
        responseLiveData.observe(viewLifecycleOwner, Observer { response ->
            handleRegisterResponse(response)
        })
    }

    private fun handleRegisterResponse(response: Resource<Status>?) {
        when (response?.status) {
            // A null status covers both the initial null response and a response without a status.
            // Neither case does anything.
            com.garnolio.icommunity.utils.Status.LOADING, null -> {
            }
            com.garnolio.icommunity.utils.Status.SUCCESS -> {
                viewModel.analytics.logEvent(
                    "Sign up succeeded",
                    "Authentication"
                )
                val registerResponse = response.data
                // ignoreCase is false, so the match is case-sensitive: "success" opens the dialog,
                // but "Success" or a null data or message does not. In those cases only the
                // analytics event is logged.
                if (registerResponse?.message.equals("success", false)) {
                    // LOGIN makes the dialog's action button navigate to the login fragment.
                    viewModel.dialogNavigation = AuthenticationClickType.LOGIN
                    showDialog.value = true
                    viewModel.dialogMessage =
                        viewModel.resourceProvider.getString(R.string.register_for_invite_authentication_success)
                    viewModel.dialogButtonText = viewModel.resourceProvider.getString(R.string.okay)

                }
            }
            else -> {
                // Every status other than LOADING, null or SUCCESS is treated as a failure: the
                // failure event is logged and the response message is shown in a snackbar with an
                // OK action.
                viewModel.analytics.logEvent(
                    "Sign up failed",
                    "Authentication"
                )
                snackBarController.showSnackbar(
                    scaffoldState,
                    response.message!!,
                    viewModel.resourceProvider.getString(R.string.okay)
                )

            }
        }
    }

}
