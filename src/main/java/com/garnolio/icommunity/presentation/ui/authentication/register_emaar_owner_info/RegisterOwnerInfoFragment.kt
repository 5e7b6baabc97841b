/*
 * Shows the owner-registration form in Compose and turns the view model's registration result into
 * a dialog, a snackbar or navigation. During each composition, onCreateView takes the view model's
 * state objects, keeps them in lateinit fields and copies the current registration result into
 * ownerRegisterLiveData. The observer set up in onViewCreated reacts to that LiveData. It sets the
 * dialog flags and the viewModel's dialog texts and dialogNavigation, and those changes recompose
 * one of the SimpleInfoDialog blocks. Tapping that dialog's action button then navigates according
 * to dialogNavigation.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.icommunity.domain.common.Status as RegisterStatus
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.base.BaseFragment

class RegisterOwnerInfoFragment: BaseFragment() {

    /**
     * Scoped to this fragment, so the registration and community-details state survives view
     * recreation while the fragment instance lives.
     */
    private val viewModel: RegisterOwnerInfoViewModel by viewModels()
    /**
     * Tied to the fragment's lifecycleScope rather than the view's, so it lives as long as this
     * fragment instance.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    private lateinit var scaffoldState: ScaffoldState
    /**
     * Bridges Compose state to the fragment's observer. It only receives a value when composition
     * copies one in, so the observer never runs before scaffoldState and the dialog flags have
     * been assigned.
     */
    private val ownerRegisterLiveData = MutableLiveData<Resource<RegisterStatus>>()
    /**
     * Holds the same MutableState object as viewModel.registerResponse, so writes on either side
     * are seen by both.
     */
    private lateinit var ownerRegisterResponse : MutableState<Resource<RegisterStatus>?>
    private lateinit var showDialog  : MutableState<Boolean>
    private lateinit var showDialogWithImg  : MutableState<Boolean>
    /**
     * Holds the view model's showGoogleServicesError state object, so clearing it here also clears
     * the view model's flag.
     */
    private lateinit var showInfoDialog: MutableState<Boolean>

    private lateinit var fetchCommunityInfoResponse : MutableState<Resource<CommunityDetails>?>
    /**
     * Receives the community details fetched by FetchCommunityDetails on the first view creation.
     */
    private val fetchCommunityInfoLiveData = MutableLiveData<Resource<CommunityDetails>>()

    /**
     * Suppressed because the Scaffold content lambda below does not use the padding values it is
     * given.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state object across recompositions, and reading
                    // .value further down subscribes this composition to its changes.
                    val language = remember {
                        viewModel.language
                    }
                    val status = remember {
                        viewModel.status
                    }
                    // Reassigned on every composition so the observer always shows snackbars on
                    // the scaffold that is on screen.
                    scaffoldState = rememberScaffoldState()
                    ownerRegisterResponse = remember {
                        viewModel.registerResponse
                    }
                    // Runs on every recomposition and pushes the latest status into
                    // statusLiveData.
                    statusLiveData.value = status.value
                    // Uses referential inequality so a recomposition that still holds the same
                    // Resource instance does not set it again. LiveData would otherwise redeliver
                    // that value and show the dialog or snackbar a second time.
                    if (ownerRegisterLiveData.value !== ownerRegisterResponse.value) {
                        ownerRegisterLiveData.value = ownerRegisterResponse.value
                    }
                    // Local UI flag, which resets to false when the composition is recreated.
                    showDialog = remember {
                        mutableStateOf(false)
                    }
                    showDialogWithImg = remember {
                        mutableStateOf(false)
                    }
                    showInfoDialog = remember {
                        viewModel.showGoogleServicesError
                    }
                    fetchCommunityInfoResponse = remember {
                        viewModel.communityDetails
                    }
                    // Mirrors the fetched community details into LiveData on each composition.
                    fetchCommunityInfoLiveData.value = fetchCommunityInfoResponse.value

                    // The theme gets the current language and status values, so a change to either
                    // recomposes the whole screen.
                    ICommunityTheme(
                        language = language.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState.snackbarHostState
                            }
                        ) {
                            Surface(
                                color = MaterialTheme.colors.background
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                ) {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {
                                        // The form gets the view model directly, so its input
                                        // fields read and write the same state that onViewCreated
                                        // pre-fills.
                                        RegisterOwnerInfoView(viewModel, findNavController(), requireActivity())
                                    }
                                    // The dialog passes an empty onDismiss, so only the action
                                    // button clears showDialog. The texts come from fields the
                                    // observer set just before it raised the flag.
                                    if (showDialog.value) {
                                        SimpleInfoDialog(
                                            infoText = viewModel.countryCodeText,
                                            actionText = viewModel.lastNameText,
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialog.value = false
                                                when (viewModel.dialogNavigation) {
                                                    // dialogNavigation picks the destination. REGISTER,
                                                    // which is set for "user exists", reaches the else
                                                    // branch, so tapping Okay only closes the dialog.
                                                    AuthenticationClickType.LOGIN -> {
                                                        findNavController().navigate(R.id.navigateToLoginFragment)
                                                    }
                                                    AuthenticationClickType.AUTHENTICATION_CODE -> {
                                                        findNavController().navigate(R.id.navigateToAuthenticationCodeFragment)
                                                    }
                                                    else -> {

                                                    }
                                                }
                                            }
                                        )
                                    }
                                    // The success-style dialog with an image, raised only for
                                    // "user matched". Its action normally leads to the
                                    // authentication code screen.
                                    if (showDialogWithImg.value) {
                                        SimpleInfoDialog(
                                            infoText = viewModel.countryCodeText,
                                            subtitle = stringResource(R.string.complaint_new_complaint_added_success_title),
                                            actionText = stringResource(R.string.okay),
                                            isSuccess = true,
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialogWithImg.value = false
                                                when (viewModel.dialogNavigation) {
                                                    AuthenticationClickType.LOGIN -> {
                                                        findNavController().navigate(R.id.navigateToLoginFragment)
                                                    }
                                                    AuthenticationClickType.AUTHENTICATION_CODE -> {
                                                        findNavController().navigate(R.id.navigateToAuthenticationCodeFragment)
                                                    }
                                                    else -> {

                                                    }
                                                }
                                            }
                                        )
                                    }

                                    // Error dialog driven by the view model's
                                    // showGoogleServicesError flag. Clearing it on tap writes back
                                    // into that shared state.
                                    if (showInfoDialog.value) {
                                        SimpleInfoDialog(
                                            infoText = viewModel.errorMessage,
                                            onDismiss = {},
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onActionClick = {
                                                showInfoDialog.value = false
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
        // Runs on every resume, so the toolbar and status bar are set up again after returning
        // from another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialise the screen only once per fragment instance
        if (!attached) {
            attached = true
            // Reads the sign-up data passed in under "signUpRequest". With no arguments or no such
            // entry, it falls back to an empty SignUpRequestModel.
            viewModel.signupRequestModel = arguments?.getParcelable<SignUpRequestModel>(
                "signUpRequest"
            ) ?: SignUpRequestModel()
            // Pre-fills the view model's editable fields from the request so the form opens with
            // the data already entered.
            viewModel.firstName.value = "${viewModel.signupRequestModel.firstName}"
            viewModel.lastName.value = "${viewModel.signupRequestModel.lastName}"
            viewModel.email.value = "${viewModel.signupRequestModel.email}"
            viewModel.accountId.value = "${viewModel.signupRequestModel.accountId}"

            // Fetches community details only on the first view creation. The result arrives in
            // viewModel.communityDetails and is mirrored at composition.
            viewModel.onTriggerEvent(RegisterEvent.FetchCommunityDetails)

            setDisableTouch()
        } else {
            // A recreated view must not replay the last result to its new observer.
            viewModel.registerResponse.value = null
            // Clearing this LiveData makes the new observer below receive null, which `it?.let`
            // ignores.
            ownerRegisterLiveData.value = null
        }
            // Compose copies ownerRegisterResponse into this LiveData whenever it changes, so
            // this observer reacts to each new Resource value; it is bound to viewLifecycleOwner
            // and stops when the view is destroyed.
            ownerRegisterLiveData.observe(viewLifecycleOwner) {
                // A null value, set on view recreation, skips all handling.
                it?.let {
                    // Only SUCCESS, FAILED and ERROR act. Any other status falls through with no
                    // effect.
                    when (it.status) {
                        Status.SUCCESS -> {
                            viewModel.analytics.logEvent("Sign up succeeded", "Authentication")
                            val registerResponse = it.data
                            // Matches the server message exactly. A null data or an unlisted
                            // message shows nothing.
                            when (registerResponse?.message) {
                                "need confirmation" -> {
                                    // "need confirmation" shows a snackbar rather than a dialog.
                                    // REGISTER means that no dialog action would navigate
                                    // anywhere.
                                    viewModel.dialogNavigation = AuthenticationClickType.REGISTER
                                    snackBarController.showSnackbar(
                                        scaffoldState,
                                        viewModel.resourceProvider.getString(R.string.register_owner_error_confirm),
                                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                                    )
                                }
                                "user exists" -> {
                                    // All of these assignments run in one main-thread callback
                                    // before the next recomposition, so the dialog reads the texts
                                    // set here even though showDialog is set first.
                                    viewModel.dialogNavigation = AuthenticationClickType.REGISTER
                                    showDialog.value = true
                                    viewModel.countryCodeText = (viewModel.resourceProvider.getString(R.string.register_owner_exists))
                                    viewModel.lastNameText = viewModel.resourceProvider.getString(R.string.okay)
                                }
                                "temp user added" -> {
                                    // A non-empty autoAuthFail becomes the dialog text, for
                                    // example a server reason why automatic sign-in failed. A null
                                    // or empty one falls back to the generic success message. Okay
                                    // leads to login in both cases.
                                    if ((it.data as RegisterStatus).autoAuthFail != null &&
                                            (it.data as RegisterStatus).autoAuthFail!!.isNotEmpty()) {
                                        viewModel.dialogNavigation = AuthenticationClickType.LOGIN
                                        showDialog.value = true
                                        viewModel.countryCodeText = (it.data as RegisterStatus).autoAuthFail!!
                                        viewModel.lastNameText = viewModel.resourceProvider.getString(R.string.okay)
                                    } else {
                                        viewModel.dialogNavigation = AuthenticationClickType.LOGIN
                                        showDialog.value = true
                                        viewModel.countryCodeText = (viewModel.resourceProvider.getString(R.string.register_owner_success_message))
                                        viewModel.lastNameText = viewModel.resourceProvider.getString(R.string.okay)
                                    }
                                }
                                "user matched" -> {
                                    // messageText, when present, is shown as the dialog text.
                                    // Otherwise the generic success message is used. Both paths
                                    // lead to the authentication code screen.
                                    if ((it.data as RegisterStatus).messageText != null) {
                                        viewModel.dialogNavigation = AuthenticationClickType.AUTHENTICATION_CODE
                                        showDialogWithImg.value = true
                                        viewModel.countryCodeText = (
                                            (it.data as RegisterStatus).messageText ?: viewModel.resourceProvider.getString(
                                                R.string.register_owner_success_message_code)
                                        )
                                    } else {
                                        viewModel.dialogNavigation = AuthenticationClickType.AUTHENTICATION_CODE
                                        showDialogWithImg.value = true
                                        viewModel.countryCodeText = (viewModel.resourceProvider.getString(R.string.register_owner_success_message))
                                    }
                                    // Set after either branch, so the "user matched" dialog always
                                    // offers Proceed.
                                    viewModel.lastNameText = viewModel.resourceProvider.getString(R.string.proceed)
                                }
                            }
                        }
                        Status.FAILED, Status.ERROR -> {
                            // Failures are logged and shown as a snackbar with the Resource's
                            // message. No dialog flag changes, so no navigation follows.
                            viewModel.analytics.logEvent("Sign up failed", "Authentication")
                            snackBarController.showSnackbar(
                                scaffoldState,
                                it.message!!,
                                actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                            )
                        }
                        else -> {

                        }
                    }
                }

            }

    }
}
