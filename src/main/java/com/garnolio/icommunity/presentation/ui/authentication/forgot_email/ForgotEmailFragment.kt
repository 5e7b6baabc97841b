/*
 * Shows the forgot-email screen as Compose UI inside a fragment and reacts to the result of the
 * view model's request. onCreate fills the district and community queries with localized strings.
 * onCreateView builds the themed scaffold, the form and an info dialog, and copies each new
 * response from Compose state into a LiveData. onViewCreated observes that LiveData: a success
 * with a message logs an analytics event and opens the dialog, whose button goes to the login
 * screen, and a failure or error with a message logs and shows a snackbar. The observer reads
 * scaffoldState and showDialog, which are assigned during composition.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email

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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.forgotemail.ForgotEmailFragmentBase
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status as ResourceStatus
import com.garnolio.pre.R
import resource.Resource
import dagger.hilt.android.AndroidEntryPoint
import oh.ToolbarUtils

@AndroidEntryPoint
class ForgotEmailFragment : ForgotEmailFragmentBase() {

    private val viewModel: ForgotEmailViewModel by viewModels()
    /**
     * The controller gets the fragment's lifecycleScope, so it is created with the fragment rather
     * than with each view.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Assigned on each composition and read by the observer in onViewCreated to show snackbars.
     */
    private lateinit var scaffoldState: ScaffoldState
    /**
     * Set to true by the observer on success and back to false by the dialog's action button; the
     * dialog is drawn only while it is true.
     */
    private lateinit var showDialog: MutableState<Boolean>

    /**
     * Holds the last response passed on from Compose state; null until a response arrives.
     */
    private val forgotEmailResult = MutableLiveData<Resource<Status>?>()
    /**
     * Points at the view model's forgetEmailResponse state once the content first composes.
     */
    lateinit var forgotEmailResponse: MutableState<Resource<Status>?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before any view exists, so the form composes with these localized strings
        // already in the queries.
        viewModel.districtQuery.value =
            viewModel.resourceProvider.getString(R.string.register_district)
        viewModel.communityQuery.value =
            viewModel.resourceProvider.getString(R.string.register_community)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView built in this block is handed to setComposeView, and its result is
        // returned as the fragment's view.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    // rememberScaffoldState gives back the same instance on each recomposition, so
                    // reassigning the field keeps the same object the snackbars use.
                    scaffoldState = rememberScaffoldState()
                    // Starts hidden; remember keeps the flag across recompositions.
                    showDialog = remember { mutableStateOf(false) }
                    // Share the current status with the base fragment
                    statusLiveData.value = status.value
                    forgotEmailResponse = remember { viewModel.forgetEmailResponse }
                    // A recomposition copies the view model's response into the LiveData only when
                    // it is a new result, so the observer set up in onViewCreated sees every new
                    // result once without the view model exposing LiveData itself.
                    if (forgotEmailResult.value !== forgotEmailResponse.value) {
                        // The check uses identity (!==), so a separate Resource object is passed
                        // on even if it equals the previous one.
                        forgotEmailResult.value = forgotEmailResponse.value
                    }
                    ICommunityTheme(
                        language = selectedLanguage.value,
                        status = status.value,
                        scaffoldState = scaffoldState,
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState },
                            content = { padding ->
                                Surface(
                                    modifier = Modifier.padding(padding),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(Modifier.fillMaxSize()) {
                                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                            ForgotEmailView(viewModel)
                                        }
                                        if (showDialog.value) {
                                            // onDismiss does nothing, so the dialog only closes
                                            // through its action, which hides it and navigates to
                                            // the login screen.
                                            SimpleInfoDialog(
                                                infoText = viewModel.lastPhone,
                                                actionText = viewModel.resourceProvider.getString(R.string.okay),
                                                onDismiss = {},
                                                onActionClick = {
                                                    showDialog.value = false
                                                    findNavController().navigate(R.id.loginFragment)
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
        // Toolbar and status bar are set up on every resume, so they are restored after returning
        // from another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class flag is set once and stays true on later view creations.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
        with(forgotEmailResult) {
            observe(viewLifecycleOwner, Observer {
                // A null result has no status and falls through to the empty else branch.
                when (it?.status) {
                    ResourceStatus.SUCCESS -> {
                        // A success whose data has no message does nothing: no analytics event and
                        // no dialog.
                        it.data?.message?.let {
                            viewModel.analytics.logEvent("Forget Username succeeded", "Authentication")
                            showDialog.value = true
                            // The dialog text comes from lastPhone, so it is replaced here with
                            // the localized forgot-email message.
                            viewModel.lastPhone = viewModel.resourceProvider.getString(
                                R.string.forgot_email_message)
                        }
                    }
                    // Loading results cause no change on this screen.
                    ResourceStatus.LOADING -> {

                    }
                    ResourceStatus.FAILED, ResourceStatus.ERROR -> {
                        // Failed and errored results with no message are dropped silently,
                        // with no snackbar.
                        it.message?.let { msg ->
                            viewModel.analytics.logEvent("Forget Username failed", "Authentication")
                            // The snackbar is shown through the scaffold state assigned in
                            // composition, with the localized okay text as its action label.
                            snackBarController.showSnackbar(
                                scaffoldState = scaffoldState,
                                message = msg,
                                actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                            )
                        }
                    }
                    else -> {

                    }
                }
            })
        }
    }
}
