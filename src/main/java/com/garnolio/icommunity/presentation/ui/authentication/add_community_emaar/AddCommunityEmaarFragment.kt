/*
 * Runs the sign-up step where a user picks a community and submits an email, then either moves on
 * to owner registration or shows a message dialog. The Compose content shows AddCommunityEmaarView
 * and a ConfirmDialog, both reading state held in AddCommunityEmaarViewModel. onViewCreated
 * observes the view model's email-check result. A successful check copies account, email,
 * community and name details into the shared SignUpRequestModel and passes it to the next screen
 * in a bundle. Other outcomes put a message in zone and set showDialog, which the composition
 * reads to open the dialog.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar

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
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.PartType
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import androidx.lifecycle.lifecycleScope
import oh.ToolbarUtils

class AddCommunityEmaarFragment : BaseFragment() {

    private val viewModel by viewModels<AddCommunityEmaarViewModel>()

    private lateinit var scaffoldState: ScaffoldState
    /**
     * Read during composition and written by the LiveData observer, so setting it from
     * onViewCreated recomposes the content and opens or closes the dialog.
     */
    private lateinit var showDialog: MutableState<Boolean>

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the title text before any view exists, so the first composition already shows the
        // register-community label.
        viewModel.communityName.value = viewModel.resourceProvider.getString(R.string.register_community)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = setComposeView {

        ComposeView(requireContext()).apply {
            // The dialog flag is created with the view, before composition and before the
            // observer below can deliver any result.
            showDialog = mutableStateOf(false)
            setContent {

                // remember keeps the same state object across recompositions, and reading its
                // value inside ICommunityTheme subscribes this content to language changes.
                val selectedLanguage = remember { viewModel.selectedLanguage }
                scaffoldState = rememberScaffoldState()

                val status = remember { viewModel.status }
                // Copies the view model's current status into the base fragment's statusLiveData
                // on every composition that reads it, so both stay in step.
                statusLiveData.value = status.value

                ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
                    Scaffold(
                        snackbarHost = { scaffoldState.snackbarHostState },
                        scaffoldState = scaffoldState,
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background
                        ) {

                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Column {
                                    // The navigation controller is looked up from the ComposeView
                                    // itself, so the view can navigate without holding a reference
                                    // to the fragment.
                                    AddCommunityEmaarView(
                                        viewModel,
                                        findNavController(this@apply)
                                    )
                                }

                                if (showDialog.value) {
                                    // Only the negative button is labelled, and onDismiss does
                                    // nothing, so the dialog stays open until that button sets
                                    // showDialog back to false.
                                    ConfirmDialog(
                                        message = viewModel.zone.value,
                                        title = null,
                                        positiveLabel = null,
                                        negativeLabel = viewModel.resourceProvider.getString(R.string.okay),
                                        onPositiveActionClick = {},
                                        onNegativeActionClick = { showDialog.value = false },
                                        onDismiss = { },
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
        // Runs on every resume, so toolbar and status bar styling is reapplied after returning
        // from another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request model is read from the arguments only once per fragment instance. When the
        // view is recreated, for example on return from the back stack, the model already built in
        // the view model is kept. If no "signUpRequest" argument exists, an empty model is used.
        if (!attached) {
            attached = true
            viewModel.signUpRequestModel = arguments?.getParcelable("signUpRequest") ?: SignUpRequestModel()
        }

        setDisableTouch()

        // Declared outside the observer, so a message from an earlier emission is still held when
        // a later emission carries no message.
        var checkEmaarEmailMessage = ""
        // A null result has a null status and falls into the empty else branch.
        viewModel.checkEmailResult.observe(viewLifecycleOwner, { userResult ->

            when (userResult?.status) {

                Status.SUCCESS -> {

                    val emaarCheckEmail = userResult.data
                    emaarCheckEmail?.message?.let { checkEmaarEmailMessage = it }

                    when {

                        // Only an explicit true counts. A missing or false exist value with
                        // non-null data goes to the dialog branch below.
                        emaarCheckEmail?.data?.exist == true -> {

                            viewModel.signUpRequestModel.accountId = viewModel.accountId.value
                            viewModel.signUpRequestModel.email = viewModel.email.value
                            viewModel.signUpRequestModel.apply {
                                // The name and id are both taken from the community entry at
                                // selectedCommunityIndex. If the communities result or its data is
                                // null, both become null.
                                communityName = viewModel.emaarCommunitiesResult.value?.data?.let {
                                    it.communities?.get(viewModel.selectedCommunityIndex.value)?.name
                                }
                                communityId =
                                    viewModel.emaarCommunitiesResult.value?.data?.let {
                                        it.communities?.get(viewModel.selectedCommunityIndex.value)?.id
                                    }
                            }

                            viewModel.signUpRequestModel.apply {
                                // partyType is compared with the enum constant names as strings,
                                // so any other value, or null, falls through to the else branch.
                                when (emaarCheckEmail.data?.partyInformation?.partyType) {

                                    // An empty or missing name becomes a two-space string. For
                                    // example, personFirstName "A" and personLastName "" give
                                    // firstName "A" and lastName "  ".
                                    PartType.PERSON.name -> {
                                        viewModel.signUpRequestModel.firstName =
                                            emaarCheckEmail.data?.partyInformation?.personFirstName?.takeIf { it.isNotEmpty() }
                                                ?: "  "
                                        viewModel.signUpRequestModel.lastName =
                                            emaarCheckEmail.data?.partyInformation?.personLastName?.takeIf { it.isNotEmpty() }
                                                ?: "  "
                                    }

                                    // A non-empty partyName fills firstName alone. Otherwise the
                                    // person-name fallback is used, the same as for PERSON.
                                    PartType.ORGANIZATION.name -> {
                                        if (!emaarCheckEmail.data?.partyInformation?.partyName.isNullOrEmpty()) {
                                            viewModel.signUpRequestModel.firstName =
                                                emaarCheckEmail.data?.partyInformation?.partyName ?: "  "
                                            viewModel.signUpRequestModel.lastName = "  "
                                        } else {
                                            viewModel.signUpRequestModel.firstName =
                                                emaarCheckEmail.data?.partyInformation?.personFirstName?.takeIf { it.isNotEmpty() }
                                                    ?: "  "
                                            viewModel.signUpRequestModel.lastName =
                                                emaarCheckEmail.data?.partyInformation?.personLastName?.takeIf { it.isNotEmpty() }
                                                    ?: "  "
                                        }
                                    }

                                    else -> {
                                        // With no usable party type, both names are set to the
                                        // two-space placeholder.
                                        viewModel.signUpRequestModel.firstName = "  "
                                        viewModel.signUpRequestModel.lastName = "  "
                                    }
                                }
                            }

                            // The model travels under the same "signUpRequest" key that
                            // onViewCreated reads, so the next screen can receive it the same way.
                            val bundle = bundleOf("signUpRequest" to viewModel.signUpRequestModel)

                            findNavController().navigate(R.id.navigateToRegisterEmaarOwnerInfoFragment, bundle)

                            // LiveData redelivers its latest value to a new observer. Clearing the
                            // result stops a recreated view from navigating again with the old
                            // success.
                            viewModel.checkEmailResult.value = null
                        }

                        emaarCheckEmail?.data != null -> {
                            // The exact message "user exists" selects the owner-exists text. Any
                            // other message, or none, selects the generic check-email text.
                            viewModel.zone.value =
                                if (checkEmaarEmailMessage == "user exists") getString(R.string.register_owner_exists) else getString(
                                    R.string.register_emaar_check_email
                                )
                            showDialog.value = true
                        }
                    }
                }

                // The result's message is shown as-is in the dialog. It must be non-null here, or
                // the `!!` operator throws.
                Status.ERROR, Status.FAILED -> {
                    viewModel.zone.value = userResult.message!!
                    showDialog.value = true
                }

                else -> {}
            }
        })
    }
}
