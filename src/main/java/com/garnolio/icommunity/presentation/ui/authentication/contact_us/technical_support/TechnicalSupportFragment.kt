/*
 * Runs the technical support contact screen in Compose and reacts to the outcome of the contact
 * request. onCreate fills two view model inputs with default strings, and onCreateView builds the
 * themed screen. During each composition, the view model's contactUsResponse value is copied into
 * statusLiveData2. The observer registered in onViewCreated then turns that value into a success
 * dialog or an error snackbar. That observer reads scaffoldState and showDialog, which are only
 * assigned inside setContent, so it relies on the value being posted from the composition after
 * those assignments.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.domain.common.Status as DomainStatus
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import androidx.navigation.Navigation
import app.ui.techsupport.BaseTechnicalSupportFragment
import resource.Resource
import oh.ToolbarUtils

class TechnicalSupportFragment : BaseTechnicalSupportFragment() {

    val viewModel: TechnicalSupportViewModel by viewModels()

    /**
     * The snackbar work runs in the fragment's lifecycleScope, so it is tied to the fragment
     * rather than to the view.
     */
    private val snackBarController: SnackBarController = SnackBarController(lifecycleScope)

    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>
    private lateinit var contactUsResponse: MutableState<Resource<DomainStatus>?>

    /**
     * Bridges Compose state to LiveData so the result can be observed with viewLifecycleOwner
     * outside the composition.
     */
    private val statusLiveData2: MutableLiveData<Resource<DomainStatus>> = MutableLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both inputs are overwritten with these strings each time the fragment is created,
        // replacing any earlier values in the view model.
        viewModel.communityNameInput.value = viewModel.resourceProvider.getString(R.string.register_district)
        viewModel.addressInput.value = viewModel.resourceProvider.getString(R.string.register_community)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setComposeView {
            val view = ComposeView(requireContext())
            view.setContent {
                val language: MutableState<Language> = remember { viewModel.language }
                val status: MutableState<Status> = remember { viewModel.status }
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }

                val response = statusLiveData
                // The keys recompute the remember only when statusLiveData or the status value
                // changes, and it returns the view model's own state object. Reading its value on
                // the next line subscribes this composition to it, so each new response recomposes
                // and re-posts it.
                contactUsResponse = remember(response, status.value) { viewModel.contactUsResponse }
                // Assigning here, after scaffoldState and showDialog are set, means the observer
                // never sees those lateinit fields uninitialised.
                statusLiveData2.value = contactUsResponse.value

                ICommunityTheme(
                    language = language.value,
                    status = status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        // Only reads the scaffold state; no snackbar host content is drawn.
                        snackbarHost = { scaffoldState }
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    TechnicalSupportView(viewModel = viewModel)
                                }
                                // The dialog is shown only after the observer sets showDialog on a
                                // SUCCESS result. onDismiss does nothing, so the action button is
                                // the only way to close it and go to the login screen.
                                if (showDialog.value) {
                                    SimpleInfoDialog(
                                        infoText = viewModel.resourceProvider.getString(R.string.contact_us_business_sent),
                                        onDismiss = {},
                                        onActionClick = {
                                            showDialog.value = false
                                            Navigation.findNavController(view).navigate(R.id.navigateToLoginFragment, null, null)
                                        },
                                        actionText = viewModel.resourceProvider.getString(R.string.okay),
                                    )
                                }
                            }
                        }
                    }
                }
            }
            return@setComposeView view
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar and status bar are set up again after returning to
        // this fragment.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once attached is set, later view creations skip setDisableTouch and do not register a
        // second observer.
        if (!attached) {
            attached = true
            setDisableTouch()
            statusLiveData2.observe(viewLifecycleOwner) {
                // A null resource and LOADING both fall through without any visible change.
                when (it?.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> showDialog.value = true
                    Status.REDIRECT_TO_LOGIN, Status.ERROR -> {
                        // For an error or a login redirect, the resource must carry a message,
                        // because it is unwrapped with !! before it is shown.
                        snackBarController.showSnackbar(scaffoldState, it.message!!, viewModel.resourceProvider.getString(R.string.okay))
                    }
                    else -> {}
                }
            }
        }
    }
}
