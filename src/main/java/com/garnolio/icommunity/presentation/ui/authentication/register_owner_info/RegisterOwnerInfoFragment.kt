/*
 * Shows the owner-registration screen in Compose and turns the view model's registration result
 * into a dialog or snackbar. During composition, the view model's state objects are stored in
 * lateinit fields, and the registration and community results are copied into LiveData.
 * onViewCreated runs its setup once per fragment instance. It reads the sign-up model from the
 * arguments, asks for community details and observes the registration LiveData. The observer logs
 * analytics, fills the view model's pending dialog texts and sets showDialog, and the next
 * recomposition draws that dialog, whose button then navigates according to dialogNavigation.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.registerowner.RegisterOwnerInfoFragmentBase
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.AnalyticsCategoriesType
import com.garnolio.icommunity.utils.AnalyticsEventsType
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.utils.RegisterResponseType
import com.garnolio.icommunity.utils.Status as ResponseStatus
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import resource.Resource

@AndroidEntryPoint
class RegisterOwnerInfoFragment : RegisterOwnerInfoFragmentBase() {

    /**
     * Scoped to this fragment, so the view model and its states survive view recreation while the
     * remembered states below are rebuilt with each composition.
     */
    private val viewModel: RegisterOwnerInfoViewModel by viewModels()

    private lateinit var scaffoldState: ScaffoldState
    /**
     * Filled from inside setContent, so these states exist only once the content has composed; the
     * observer callback reads several of them.
     */
    private lateinit var ownerRegisterResponse: MutableState<Resource<Status>?>
    private lateinit var showDialog: MutableState<Boolean>
    private lateinit var showInfoDialog: MutableState<Boolean>
    private lateinit var fetchCommunityInfoResponse: MutableState<Resource<CommunityDetails>?>

    /**
     * Tied to the fragment's lifecycleScope, so snackbars launched through it are cancelled when
     * the fragment is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Carries the Compose registration state to the LiveData observer, which shows dialogs and
     * logs analytics outside composition.
     */
    private val ownerRegisterResult = MutableLiveData<Resource<Status>>()
    private val fetchCommunityInfoResult = MutableLiveData<Resource<CommunityDetails>>()

    /**
     * The Scaffold content lambda below ignores its padding values, which this annotation keeps
     * lint from reporting.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // The delegated reads subscribe this composition to the view model's states, so a
                // change of language or community name recomposes the themed content.
                val language by remember { viewModel.selectedLanguage }
                val communityName by remember { viewModel.communityName }
                scaffoldState = rememberScaffoldState()
                // Reading .value below subscribes the composition to the view model's registration
                // state, so each new result triggers a recomposition that reruns the copy into
                // LiveData.
                ownerRegisterResponse = remember { viewModel.registerResponse }
                // Forward the current platform to the base fragment
                statusLiveData.value = communityName
                // An identity check rather than equality: a new Resource object is forwarded once,
                // but recompositions for other reasons do not set the same object again and cause
                // a second dialog or analytics event.
                if (ownerRegisterResult.value !== ownerRegisterResponse.value) {
                    ownerRegisterResult.value = ownerRegisterResponse.value
                }
                // Recreated as false whenever this composition is rebuilt, so a dialog that was
                // open does not reappear with a new view.
                showDialog = remember { mutableStateOf(false) }
                // Shared with the view model, so the no-Google-services dialog closes for both
                // when the button sets it to false.
                showInfoDialog = remember { viewModel.showNoGoogleServicesError }
                fetchCommunityInfoResponse = remember { viewModel.communityDetails }
                // Same identity-guarded copy as above, for the community details loaded by the
                // FetchCommunityDetails event.
                if (fetchCommunityInfoResult.value !== fetchCommunityInfoResponse.value) {
                    fetchCommunityInfoResult.value = fetchCommunityInfoResponse.value
                }

                ICommunityTheme(
                    language = language,
                    status = communityName,
                    scaffoldState = scaffoldState
                ) {
                    // The snackbar host lambda is given scaffoldState, and snackBarController
                    // shows messages through that same scaffoldState.
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) {
                        Surface(color = MaterialTheme.colors.background) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    // The main form gets the nav controller and activity directly,
                                    // so its own navigation happens apart from the dialog's.
                                    RegisterOwnerInfoView(viewModel, findNavController(), requireActivity())
                                }
                                // Drawn on the recomposition after the observer sets showDialog,
                                // by which point the callback has finished writing the pending
                                // texts it reads.
                                if (showDialog.value) {
                                    SimpleInfoDialog(viewModel.pendingInput,
                                        viewModel.pendingText,
                                        isSuccess = viewModel.isLoading,
                                        actionText = viewModel.pendingOutput,
                                        onDismiss = {},
                                        onActionClick = {
                                            showDialog.value = false
                                            when (viewModel.dialogNavigation) {
                                                // The dialog is hidden first, then the target comes
                                                // from dialogNavigation: REGISTER opens the
                                                // authentication-code screen, AUTHENTICATION_CODE
                                                // opens login, and any other value only closes the
                                                // dialog.
                                                AuthenticationClickType.REGISTER -> {
                                                    findNavController().navigate(R.id.navigateToAuthenticationCodeFragment)
                                                }
                                                AuthenticationClickType.AUTHENTICATION_CODE -> {
                                                    findNavController().navigate(R.id.navigateToLoginFragment)
                                                }
                                                else -> {

                                                }
                                            }

                                        }
                                    )
                                }
                                // Drawn independently of the registration dialog, so both can show
                                // at once.
                                if (showInfoDialog.value) {
                                    SimpleInfoDialog(viewModel.noGoogleServicesMessage,
                                        actionText = viewModel.resourceProvider.getString(R.string.okay),
                                        onDismiss = {},
                                        onActionClick = { showInfoDialog.value = false }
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
     * Runs on every resume, not only the first, after the base class's own onResume.
     */
    override fun onResume() {
        super.onResume()
        setDisableTouch()
        clearFocusRecursively(contentView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up only once per fragment instance
        if (!attached) {
            attached = true

            // With no "signUpRequest" parcel in the arguments, a default SignUpRequestModel is
            // used rather than null.
            viewModel.signupRequestModel =
                arguments?.getParcelable("signUpRequest") ?: SignUpRequestModel()

            // The event fills viewModel.communityDetails, which the composition then mirrors into
            // fetchCommunityInfoResult.
            viewModel.onTriggerEvent(RegisterEvent.FetchCommunityDetails)

            // injectIfNeeded() runs before the observer is attached, so anything it sets up is in place
            // when the first result arrives.
            injectIfNeeded()
            // The observer is bound to viewLifecycleOwner, yet the attached guard means it is
            // attached only for the first view; a recreated view gets no new observer.
            ownerRegisterResult.observe(viewLifecycleOwner, Observer {
                // A null value or any status other than SUCCESS or ERROR, such as loading, falls
                // through to the empty branch and does nothing.
                when (it?.status) {
                    ResponseStatus.SUCCESS -> {
                        // Logged for every SUCCESS before the message is checked, including
                        // CONFIRMATION and unrecognised messages.
                        viewModel.analytics.logEvent(
                            AnalyticsEventsType.SIGNUP_SUCCEEDED,
                            AnalyticsCategoriesType.AUTHENTICATION)
                        // The server message is matched against each RegisterResponseType's value;
                        // a message matching none does nothing beyond the analytics event.
                        val data = it.data?.message
                        when(data) {
                            RegisterResponseType.ADDED.value -> {
                                val responseData = it.data
                                // For example, an empty autoAuthFail string fails isNotEmpty, so
                                // the standard success text is shown; a non-empty one is shown as
                                // it is. Both paths set LOGIN as the navigation.
                                if (responseData?.autoAuthFail != null && responseData.autoAuthFail!!.isNotEmpty()) {
                                    viewModel.dialogNavigation = AuthenticationClickType.LOGIN
                                    showDialog.value = true
                                    viewModel.pendingInput = responseData.autoAuthFail!!
                                    viewModel.pendingOutput = viewModel.resourceProvider.getString(R.string.okay)
                                } else {
                                    viewModel.dialogNavigation = AuthenticationClickType.LOGIN
                                    showDialog.value = true
                                    viewModel.pendingInput = (viewModel.resourceProvider.getString(R.string.register_owner_success_message))
                                    viewModel.pendingOutput = viewModel.resourceProvider.getString(R.string.okay)
                                }
                            }
                            // An existing owner gets a dialog whose button, by REGISTER, leads to
                            // the authentication-code screen.
                            RegisterResponseType.EXIST.value -> {
                                viewModel.dialogNavigation = AuthenticationClickType.REGISTER
                                showDialog.value = true
                                viewModel.pendingInput = (viewModel.resourceProvider.getString(R.string.register_owner_exists))
                                viewModel.pendingOutput = viewModel.resourceProvider.getString(R.string.okay)
                            }
                            // With messageText the dialog shows that text under a success title
                            // with isSuccess set; without it only the default code message is set
                            // and the title and flag keep earlier values.
                            RegisterResponseType.MATCHED.value -> {
                                val message  = it.data
                                if (message?.messageText != null) {
                                    viewModel.dialogNavigation = AuthenticationClickType.AUTHENTICATION_CODE
                                    showDialog.value = true
                                    viewModel.pendingText = viewModel.resourceProvider.getString(R.string.success)
                                    viewModel.isLoading = true
                                    viewModel.pendingInput = (
                                        message.messageText ?: viewModel.resourceProvider.getString(R.string.register_owner_success_message_code)
                                    )
                                } else {
                                    viewModel.dialogNavigation = AuthenticationClickType.AUTHENTICATION_CODE
                                    showDialog.value = true
                                    viewModel.pendingInput = (viewModel.resourceProvider.getString(R.string.register_owner_success_message_code))
                                }
                                // Set after either branch, so both MATCHED dialogs use the proceed
                                // label.
                                viewModel.pendingOutput = viewModel.resourceProvider.getString(R.string.proceed)
                            }
                            // Only a snackbar is shown here; dialogNavigation changes but
                            // showDialog does not, so no dialog appears.
                            RegisterResponseType.CONFIRMATION.value -> {
                                viewModel.dialogNavigation = AuthenticationClickType.REGISTER
                                snackBarController.showSnackbar(scaffoldState = scaffoldState,
                                    message = viewModel.resourceProvider.getString(R.string.register_owner_error_confirm),
                                    actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                                )
                            }
                            else -> {
                            }
                        }
                    }
                    // Any error gives the same generic snackbar; the Resource's own message is not
                    // shown.
                    ResponseStatus.ERROR -> {
                        viewModel.analytics.logEvent(AnalyticsEventsType.SIGNUP_FAILED, AnalyticsCategoriesType.AUTHENTICATION)
                        snackBarController.showSnackbar(scaffoldState = scaffoldState,
                            message = viewModel.resourceProvider.getString(R.string.register_owner_error_message),
                            actionLabel = viewModel.resourceProvider.getString(R.string.okay))
                    }
                    else -> {
                    }
                }
            })
        }
    }
}
