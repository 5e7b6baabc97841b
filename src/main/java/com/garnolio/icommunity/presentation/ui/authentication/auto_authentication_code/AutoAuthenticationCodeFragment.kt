/*
 * Hosts a Compose screen for automatic authentication-code checking and turns the view model's
 * result into a dialog, a navigation step or a snackbar. Composition copies the view model's
 * status and response states into LiveData each time it runs. The observer registered in onResume
 * reacts to each copied response. A success either opens an info dialog, whose texts it writes
 * into the view model, or navigates to the account flow. Error, failed and network results show a
 * snackbar instead. scaffoldState and showDialog are lateinit and are assigned only during
 * composition, and the observer reads both.
 */
package com.garnolio.icommunity.presentation.ui.authentication.auto_authentication_code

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.AndroidEntryPoint
import resource.Resource
import oh.ToolbarUtils
import fragments.AccountNavigationAction
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.pre.R

@AndroidEntryPoint
class AutoAuthenticationCodeFragment : BaseFragment() {

    /**
     * Holds the latest response copied out of composition; onResume's observer reacts to each
     * value set here, and null falls through to the observer's empty else branch.
     */
    private val statusResults = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>?>()
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Assigned inside setContent, so it exists only once the content has composed; the snackbar
     * calls in onResume read it.
     */
    private lateinit var scaffoldState: ScaffoldState
    private val viewModel: AutoAuthenticationCodeViewModel by viewModels()
    /**
     * Created with remember during composition; the observer sets it true to open the dialog and
     * the dialog's action sets it false.
     */
    private lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same state objects across recompositions, and reading their
                // values below makes each new language, status or response recompose this content.
                val language = remember { viewModel.languageState }
                val status = remember { viewModel.statusState }
                val response = remember { viewModel.responseState }
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }
                // Runs on every recomposition, which is how a new response from the view model
                // reaches statusResults and its observer.
                statusLiveData.value = status.value
                statusResults.value = response.value
                ICommunityTheme(language.value, status.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        // The host only reads the state; no snackbar is drawn here
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) {
                        Surface(modifier = Modifier.padding(it), color = MaterialTheme.colors.background) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    AutoAuthenticationCodeView(viewModel = viewModel)
                                }
                                // The dialog shows authCode as its text and sessionToken as its
                                // button label, both written by the observer just before it raises
                                // showDialog.
                                if (showDialog.value) {
                                    with(viewModel){
                                        // onDismiss does nothing, so the dialog closes only
                                        // through its action, which hides it and navigates to
                                        // loginFragment with no arguments or options.
                                        SimpleInfoDialog(
                                            infoText = authCode,
                                            actionText = sessionToken,
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialog.value = false
                                                this@apply.findNavController().navigate(R.id.loginFragment, null, null)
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
    }

    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
        setDisableTouch()
        // Registered on every resume with the view lifecycle owner; any earlier observer for the
        // same view is removed first, so each result is handled once.
        statusResults.removeObservers(viewLifecycleOwner)
        statusResults.observe(viewLifecycleOwner) { it ->
            when (it?.status) {
                Status.SUCCESS -> {
                    viewModel.run {
                        analytics.logEvent("Use Confirmation code succeeded", "Authentication")
                        // Only the messages "account verified" and "account exists" are handled;
                        // any other success message does nothing.
                        when (it.data?.message!!) {
                            "account verified" -> {
                                // A primary member whose account is verified sees the
                                // already-verified dialog; for example memberType "primary" opens
                                // it with the okay label.
                                if (it.data!!.memberType!! == "primary") {
                                    showDialog.value = true
                                    authCode = resourceProvider.getString(R.string.auth_code_already_verified)
                                    sessionToken = resourceProvider.getString(R.string.okay)
                                } else if (((it.data.memberType == "primary_tenant") || (it.data.memberType == "secondary") || (it.data.memberType == "secondary_tenant") || (it.data.memberType == "admin_invite")) && it.data.apiAction == "true") {
                                    // Clears both the view model response and the LiveData before
                                    // navigating, so the same success is not handled again and
                                    // does not navigate twice when this screen is shown again.
                                    responseState.value = null
                                    statusResults.value = null
                                    it.data.let { it1 ->
                                        this@AutoAuthenticationCodeFragment.findNavController().navigate(AccountNavigationAction(it1))
                                    }
                                } else {
                                    showDialog.value = true
                                    authCode = resourceProvider.getString(R.string.auth_code_verified)
                                    sessionToken = resourceProvider.getString(R.string.okay)
                                }
                            }
                            "account exists" -> {
                                authCode = resourceProvider.getString(R.string.auth_code_already_verified)
                                sessionToken = resourceProvider.getString(R.string.okay)
                                showDialog.value = true
                            }
                            else -> {

                            }
                        }
                    }
                }
                // Error and failed results both log the failure event and show the server message
                // in a snackbar with an okay action.
                Status.ERROR, Status.FAILED -> {
                    viewModel.run {
                        analytics.logEvent("Use Confirmation code failed", "Authentication")
                        snackBarController.showSnackbar(
                            scaffoldState = scaffoldState,
                            message = it.message!!,
                            actionLabel = resourceProvider.getString(R.string.okay)
                        )
                    }
                }
                // Network results get the same event name and snackbar as errors, but are kept in
                // their own branch.
                Status.NETWORK -> {
                    viewModel.run {
                        analytics.logEvent("Use Confirmation code failed", "Authentication")
                        snackBarController.showSnackbar(
                            scaffoldState = scaffoldState,
                            message = it.message!!,
                            actionLabel = resourceProvider.getString(R.string.okay)
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the inherited attached flag the first time a view is created; later calls leave it
        // true.
        if (!attached) {
            attached = true
        }
    }
}
