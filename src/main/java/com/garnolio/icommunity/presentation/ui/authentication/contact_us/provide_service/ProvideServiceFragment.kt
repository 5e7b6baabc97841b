/*
 * Shows a Compose contact form for offering a service and reacts to the outcome of the view
 * model's response. Each composition reads language, status and response state from
 * ProvideServiceViewModel and copies the response into contactUsResponseLiveData when its
 * reference changes. An observer registered in onViewCreated turns that LiveData into effects: a
 * success dialog whose action navigates to the login screen, or a snackbar with the error message.
 * scaffoldState and showDialog are lateinit fields assigned during composition and read by the
 * observer, so content must compose before a response other than loading or null arrives.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service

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
import androidx.navigation.Navigation
import app.provideservice.ProvideServiceBaseFragment
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status as ResponseStatus
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils

class ProvideServiceFragment : ProvideServiceBaseFragment() {

    private val viewModel: ProvideServiceViewModel by viewModels()
    private lateinit var scaffoldState: ScaffoldState
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Bridges Compose state to the observer in onViewCreated; its value is set only inside
     * setContent.
     */
    private val contactUsResponseLiveData = MutableLiveData<Resource<Status>>()
    /**
     * Reassigned on every composition from the remembered view model response.
     */
    private lateinit var contactUsResponse: MutableState<Resource<Status>?>

    /**
     * SUCCESS sets this to true, and the dialog's action button sets it back to false.
     */
    private lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return setComposeView {
            return@setComposeView ComposeView(requireContext()).apply {
                setContent {
                    // remember without keys keeps the same state objects for the life of this
                    // composition, so later reads see their updates without re-reading the view
                    // model.
                    val language = remember { viewModel.language }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false) }
                    // The response is re-fetched from the view model only when statusLiveData or the
                    // status value changes, so the view model's current response is not re-read on
                    // an ordinary recomposition.
                    contactUsResponse =
                        remember(statusLiveData, status.value) { viewModel.response }
                    // Setting a LiveData value notifies active observers even when the value is
                    // unchanged, so this identity check stops each recomposition from replaying
                    // the dialog or snackbar for the same response object.
                    if (contactUsResponseLiveData.value !== contactUsResponse.value) {
                        contactUsResponseLiveData.value = contactUsResponse.value
                    }
                    ICommunityTheme(language.value, status.value, scaffoldState) {
                        Scaffold(scaffoldState = scaffoldState, snackbarHost = { scaffoldState }, content = {
                            Surface(
                                modifier = Modifier.padding(it),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        ProvideServiceView(viewModel)
                                    }
                                    if (showDialog.value) {
                                        // onDismiss is empty, so the dialog stays until its action
                                        // is pressed, which hides it and navigates to the login
                                        // fragment through this ComposeView's nav controller.
                                        SimpleInfoDialog(
                                            infoText = viewModel.resourceProvider.getString(R.string.contact_us_business_sent),
                                            actionText = viewModel.resourceProvider.getString(
                                                R.string.okay
                                            ),
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialog.value = false
                                                Navigation.findNavController(this@apply)
                                                    .navigate(R.id.navigateToLoginFragment, null, null)
                                            }
                                        )
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar and status bar are set up again each time the
        // fragment returns to the foreground.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // The block runs only while attached is false and then sets it, so later onViewCreated
        // calls on this instance do not register a second observer.
        if (!attached) {
            attached = true
            setDisableTouch()
            // The observer is tied to viewLifecycleOwner, so it only receives updates while the
            // view is at least started.
            contactUsResponseLiveData.observe(
                viewLifecycleOwner,
                Observer { response ->
                    when (response?.status) {
                        // LOADING and a null status both leave the UI unchanged. Every other
                        // status falls through to the snackbar branch.
                        ResponseStatus.LOADING -> {
                        }
                        ResponseStatus.SUCCESS -> {
                            // Showing the dialog here triggers recomposition, because showDialog
                            // is Compose state.
                            showDialog.value = true
                        }
                        null -> {
                        }
                        else -> {
                            // response.message must be non-null for any status except LOADING,
                            // SUCCESS or null, since it is asserted with !!; the action label is
                            // the localized okay string.
                            snackBarController.showSnackbar(
                                scaffoldState = scaffoldState,
                                message = response.message!!,
                                actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                            )
                        }
                    }
                }
            )
        }
    }

}
