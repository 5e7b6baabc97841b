/*
 * Shows the screen where the user enters an authentication code, drawing AuthenticationCodeView in
 * Compose and reacting to the result of checking that code. On each composition the content copies
 * the view model's status into the base class's statusLiveData and its validationResponse into
 * statusResult, and the observer registered in onResume reads statusResult. A success either opens
 * the invited-user registration screen or shows a dialog whose text and button label are written
 * into viewModel.email and viewModel.phoneNumber. Errors and failures show a snackbar instead, and
 * the dialog's button leads back to the login screen.
 */
package com.garnolio.icommunity.presentation.ui.authentication.authentication_code

import androidx.lifecycle.lifecycleScope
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
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.runtime.mutableStateOf
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import androidx.navigation.Navigation
import com.garnolio.icommunity.presentation.base.BaseFragment
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import resource.Resource
import oh.MutableBooleanLiveData as StatusLiveData
import oh.ToolbarUtils

class AuthenticationCodeFragment : BaseFragment() {

    /**
     * Connects Compose state to the LiveData observer: the composition writes the latest
     * validation response here, and the observer set in onResume acts on it.
     */
    private val statusResult = MutableLiveData<Resource<Status>>()

    private val viewModel: AuthenticationCodeViewModel by viewModels()

    /**
     * Built at construction with the fragment's lifecycleScope, so snackbars are shown from
     * coroutines tied to the fragment rather than to its view.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Both are assigned only inside the composition, and the observer reads them, so the content
     * must have been composed before a result is delivered.
     */
    private lateinit var showDialog: MutableState<Boolean>
    private lateinit var scaffoldState: ScaffoldState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setComposeView is given a builder for the view; the Compose content is defined inside
        // this builder.
        return setComposeView {
            val view = ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state holders across recompositions, and reading
                    // their value below makes the content recompose when they change.
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    val validationResponse = remember { viewModel.validationResponse }
                    // rememberScaffoldState returns the same instance on each recomposition, so
                    // reassigning the field keeps the observer's snackbar pointed at the scaffold
                    // on screen.
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false) }

                    (statusLiveData as StatusLiveData).value = status.value
                    // This runs again on every recomposition, so the observer sees the current
                    // response after each change of the observed state.
                    statusResult.value = (validationResponse.value)
                    ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                // Snackbars are shown through snackBarController
                                scaffoldState
                            },
                            content = { paddingValues ->
                                Surface(modifier = Modifier.padding(paddingValues),
                                    color = MaterialTheme.colors.background,
                                    content = {

                                        Box(Modifier.fillMaxSize()) {

                                            Column(
                                                verticalArrangement = Arrangement.Top,

                                                horizontalAlignment = Alignment.CenterHorizontally

                                            ) {

                                                AuthenticationCodeView(viewModel = viewModel)
                                            }

                                            //region Dialog
                                            if (showDialog.value) {
                                                // The email and phoneNumber fields act here as the
                                                // dialog's message and button label, which the
                                                // observer fills in before it sets showDialog.
                                                SimpleInfoDialog(viewModel.email,
                                                    actionText = viewModel.phoneNumber,
                                                    onDismiss = {

                                                    },
                                                    onActionClick = {
                                                        showDialog.value = false
                                                        Navigation.findNavController(this@apply)
                                                            .navigate(R.id.loginFragment, null, null)
                                                    })
                                            }
                                            //endregion
                                        }
                                    })
                            })
                    }
                }
            }
            return@setComposeView view
        }
    }

    override fun onResume() {
        super.onResume()
        //region toolbar
        ToolbarUtils.setupToolbar(this@AuthenticationCodeFragment)
        // The toolbar and status bar are set up on every resume, so they are rebuilt when the
        // user returns to this screen.
        ToolbarUtils.setupStatusBar(this@AuthenticationCodeFragment)
        // endregion
        setDisableTouch()
        // Observers from an earlier resume are removed before a new one is added, so
        // statusResult has a single observer while the view lifecycle is alive.
        this.statusResult.removeObservers(viewLifecycleOwner)
        this.statusResult.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                com.garnolio.icommunity.utils.Status.SUCCESS -> {
                    viewModel.analytics.logEvent("Use Confirmation code succeeded",
                        "Authentication")
                    // Both data and its message are dereferenced with !!, so a success without
                    // them throws. A message other than "account verified" or "account exists"
                    // changes nothing.
                    val isVerified =
                        result.data?.message!! == "account verified"
                    if (isVerified) {
                        // Example: memberType "secondary" with apiAction "false" gives true and
                        // the auth_code_verified text, while "primary" gives false and the
                        // auth_code_already_verified text. Unlisted types also give true.
                        val primaryAccount =
                            when (result.data.memberType!!) {
                                "primary" -> false
                                "primary_tenant", "secondary", "secondary_tenant", "admin_invite" -> {
                                    if (result.data.apiAction == "true") {
                                        // The whole result data is passed under the key "signIn"
                                        // to the registration screen for invited users.
                                        NavHostFragment.findNavController(this)
                                            .navigate(
                                                R.id.registerForInvitedUsersFragment,
                                                bundleOf(Pair("signIn", result.data)),
                                                null
                                            )
                                        // Clearing the view model's response makes the next value
                                        // copied into statusResult null, which the when below
                                        // sends to its empty branch.
                                        viewModel.validationResponse.value = null
                                        // Returning here skips the dialog set-up, since this path
                                        // leaves the screen.
                                        return@observe
                                    } else {
                                        true
                                    }
                                }
                                else -> {
                                    true
                                }
                            }
                        // The view model fields are written after showDialog in the same callback,
                        // but the dialog is only drawn at the next composition, so it reads the
                        // new strings.
                        showDialog.value = true
                        viewModel.email = viewModel.resourceProvider.getString(
                            if (primaryAccount) R.string.auth_code_verified else R.string.auth_code_already_verified
                        )
                        viewModel.phoneNumber =
                            viewModel.resourceProvider.getString(R.string.okay)
                    } else if (result.data.message!! == "account exists") {
                        showDialog.value = true
                        viewModel.email =
                            viewModel.resourceProvider.getString(R.string.auth_code_already_verified)
                        viewModel.phoneNumber =
                            viewModel.resourceProvider.getString(R.string.okay)
                    }

                }
                // ERROR and FAILED are handled the same way: one analytics event and a snackbar
                // showing the result's message, which must not be null.
                com.garnolio.icommunity.utils.Status.ERROR -> {
                    viewModel.analytics.logEvent("Use Confirmation code failed",
                        "Authentication")
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = result.message!!,
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
                com.garnolio.icommunity.utils.Status.FAILED -> {
                    viewModel.analytics.logEvent("Use Confirmation code failed",
                        "Authentication")
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = result.message!!,
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The attached flag comes from the base class, and this method does nothing beyond setting it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached is set on the first view creation only; it stays true for later calls.
        if (!attached) {
            attached = true
        }

    }
}
