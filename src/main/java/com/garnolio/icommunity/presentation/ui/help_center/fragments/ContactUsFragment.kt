/*
 * Shows a Compose contact-us form inside a fragment and submits it through HelpCenterViewModel.
 * onCreateView fills the user fields from preferences when logged in, then composes ContactUsView
 * with view-model state and three callbacks: field actions, city pick and community pick. On each
 * recomposition the view model's contactUsResponse is copied into responseLiveData, which
 * setListeners observes to open a confirmation dialog or show a snackbar. submitContactUs runs the
 * field checks, sets the request's community from the picked indices or from preferences, and
 * sends the Submitted action only when no check failed.
 */
package com.garnolio.icommunity.presentation.ui.help_center.fragments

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
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction
import com.garnolio.icommunity.presentation.ui.help_center.HelpCenterViewModel
import com.garnolio.icommunity.presentation.ui.help_center.views.ContactUsView
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status as RequestStatus
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import resource.Resource

@AndroidEntryPoint
class ContactUsFragment : BaseFragment() {

    /**
     * Scoped to this fragment by viewModels(), so all form state lives in this instance and
     * survives view recreation.
     */
    private val viewModel: HelpCenterViewModel by viewModels()
    /**
     * Snackbars are launched on the fragment's lifecycleScope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Bridges Compose state to a lifecycle observer: composition writes into it and setListeners
     * reacts to each value.
     */
    private val responseLiveData = MutableLiveData<Resource<Status>>()
    /**
     * These three lateinit fields are assigned only inside setContent; reading them before the
     * first composition throws UninitializedPropertyAccessException.
     */
    private lateinit var showDialog: MutableState<Boolean>
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var contactUsResponse: MutableState<Resource<Status>?>
    /**
     * Decides the first argument of ContactUsView and whether closing the success dialog navigates
     * up or finishes the activity.
     */
    private var isLoggedIn: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null loggedIn value counts as logged out here.
        if (viewModel.loggedIn.value == true) {
            // Runs on every onCreateView, so stored profile values overwrite whatever was typed
            // before the view was recreated.
            viewModel.userName.value = viewModel.preferenceHelper.userName.toString()
            viewModel.userEmail.value = viewModel.preferenceHelper.userEmail.toString()
            viewModel.userMobile.value = viewModel.preferenceHelper.userMobileNumber.toString()
            viewModel.userProperty.value = viewModel.preferenceHelper.userProperty.toString()
            isLoggedIn = true
        } else isLoggedIn = false

        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state holder across recompositions, while reading
                    // .value below still subscribes this composition to its changes.
                    val language = remember { viewModel.language }
                    val status = remember { viewModel.status }
                    // Reassigned on every recomposition, but rememberScaffoldState hands back the
                    // same instance each time.
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false) }
                    // keeps the base fragment's status in step with the theme status
                    statusLiveData.value = status.value
                    contactUsResponse = remember { viewModel.contactUsResponse }
                    // Reading contactUsResponse.value here makes a new response trigger
                    // recomposition, which pushes that response into responseLiveData for the
                    // observer.
                    responseLiveData.value = contactUsResponse.value

                    ICommunityTheme(
                        language = language.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(scaffoldState = scaffoldState, snackbarHost = {
                            // no custom snackbar host is drawn here
                            scaffoldState
                        }, content = { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // Arguments are positional; the three trailing lambdas
                                        // handle form actions, a city index and a community index,
                                        // in that order.
                                        ContactUsView(
                                            isLoggedIn,
                                            viewModel.selectedCity,
                                            viewModel.selectedCityIndex,
                                            viewModel.cityExpanded,
                                            viewModel.selectedCommunity,
                                            viewModel.selectedCommunityIndex,
                                            viewModel.communityExpanded,
                                            viewModel.getCityNames(),
                                            viewModel.communityNames,
                                            viewModel.userName,
                                            viewModel.userEmail,
                                            viewModel.userProperty,
                                            viewModel.userMobile,
                                            viewModel.userDescription,
                                            viewModel.contactPrefix,
                                            viewModel.nameError,
                                            viewModel.responseLiveData,
                                            viewModel.emailError,
                                            viewModel.propertyError,
                                            viewModel.phoneError,
                                            viewModel.descriptionError,
                                            { action ->
                                                when (action) {
                                                    // The four field-done actions run that field's check
                                                    // in the view model.
                                                    ContactUsAction.SubjectFieldDone -> viewModel.onSubjectFieldDone()
                                                    ContactUsAction.DescriptionFieldDone -> viewModel.onDescriptionFieldDone()
                                                    ContactUsAction.PhoneFieldDone -> viewModel.onPhoneFieldDone()
                                                    ContactUsAction.EmailFieldDone -> viewModel.onEmailFieldDone()
                                                    // Submission is handled in this fragment, not in the
                                                    // view model's onAction.
                                                    ContactUsAction.SubmitClicked -> submitContactUs(viewModel)
                                                    else -> Unit
                                                }
                                            },
                                            { cityIndex ->
                                                viewModel.selectedCityIndex.value = cityIndex
                                                // A new city resets the community to the placeholder
                                                // text and index -1, so submitContactUs treats the
                                                // community as not chosen until one is picked again.
                                                viewModel.cityExpanded.value = false
                                                // cityIndex must lie within getCityNames(); for
                                                // example, picking index 2 shows the third name.
                                                viewModel.selectedCity.value = viewModel.getCityNames()[cityIndex]
                                                viewModel.selectedCommunity.value =
                                                    getString(R.string.register_community)
                                                viewModel.selectedCommunityIndex.value = -1
                                                viewModel.communityExpanded.value = false
                                                // The community list is rebuilt for the new city, so
                                                // an old community index could not point into the
                                                // wrong list.
                                                viewModel.communityNames.value =
                                                    viewModel.getCommunityNames(viewModel.selectedCityIndex.value)
                                            },
                                            { communityIndex ->
                                                viewModel.selectedCommunityIndex.value = communityIndex
                                                viewModel.communityExpanded.value = false
                                                // The name is looked up again from the current
                                                // city's list rather than from communityNames.
                                                viewModel.selectedCommunity.value =
                                                    viewModel.getCommunityNames(viewModel.selectedCityIndex.value)[communityIndex]
                                                // Clears the community-required message using the
                                                // same (flag, text) pair that submitContactUs sets.
                                                viewModel.responseLiveData.value = Pair(false, "")
                                            }
                                        )
                                    }
                                    // Becomes true only when the observer sees a SUCCESS response.
                                    if (showDialog.value) {
                                        // onDismiss is empty, so the dialog closes only through
                                        // its action button.
                                        SimpleInfoDialog(
                                            infoText = viewModel.resources.getString(R.string.contact_us_business_sent),
                                            actionText = viewModel.resources.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialog.value = false
                                                if (isLoggedIn) {
                                                    // Logged-in users go back one destination; guests
                                                    // have the whole activity finished.
                                                    findNavController().navigateUp()
                                                } else {
                                                    requireActivity().finish()
                                                }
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }
        setDisableTouch()
        // Listeners use viewLifecycleOwner, so the observer is removed when this view is
        // destroyed.
        setListeners()
    }

    /**
     * Validates the form, fills model.request, and hands it to the view model; a guest without a
     * community returns early with a message.
     */
    private fun submitContactUs(model: HelpCenterViewModel) {
        // Cleared first so that only the four checks run below decide this submit.
        model.checkInputs.clear()
        model.onSubjectFieldDone()
        model.onDescriptionFieldDone()
        model.onEmailFieldDone()
        model.onPhoneFieldDone()

        // An entry of true marks a failed check; for example, [false, true, false, false] blocks
        // the submit.
        val areInputsErrorFree = model.checkInputs.none { inputConfirmation -> inputConfirmation }

        if (model.loggedIn.value == false) {
            // For guests under the application id compared here, no community is required and none
            // is set on the request.
            if (FlavorParams.APP_ID != ApplicationID.Emaar.appID) {

                val selectedCityIndex = model.selectedCityIndex
                val selectedCommunityIndex = model.selectedCommunityIndex

                // Both indices must differ from the -1 reset value set by the city callback.
                if ((selectedCityIndex.value != -1) && (selectedCommunityIndex.value != -1)) {

                    val district = model.districts.value?.data?.cities?.get(selectedCityIndex.value)
                    val community =
                        model.districts.value?.data?.cities?.get(selectedCityIndex.value)?.communities?.get(
                            selectedCommunityIndex.value
                        )

                    model.request.apply {
                        community_id = community?.id ?: ""
                        community_name = community?.name ?: ""
                    }
                } else {
                    // A missing community shows this message and the submit below does not run.
                    model.responseLiveData.value =
                        Pair(true, model.resources.getString(R.string.contact_us_community_required))
                    // The field checks above have already run, so their errors show together with
                    // the community message.
                    return
                }
            }
        } else {
            // Logged-in users always send the community saved in preferences, whatever is picked
            // in the form.
            model.request.apply {
                community_id = model.preferenceHelper.getCommunityId()
                community_name = model.preferenceHelper.getCommunityName()
            }
        }


        // When a check fails, the community values set above stay on the request but nothing is
        // sent.
        if (areInputsErrorFree) {
            model.request.apply {
                unit_name = model.userProperty.value
                email = model.userEmail.value.trim().lowercase()
                description = model.userDescription.value.trim()
                // The prefix is joined with no separator and only the mobile part is trimmed; "+1"
                // and " 5550100 " give "+15550100".
                contact_number = model.contactPrefix.value + model.userMobile.value
                    .trim()
                name = model.userName.value
                type = "registration_support"
            }
            // The reply comes back through contactUsResponse, which composition copies into
            // responseLiveData.
            model.onAction(ContactUsAction.Submitted)
        }
    }

    private fun setListeners() {
        // Null values or other statuses fall to else and do nothing.
        responseLiveData.observe(viewLifecycleOwner) {
            // SUCCESS opens the sent dialog; a failed request shows its message in a snackbar.
            when (it?.status) {
                RequestStatus.SUCCESS -> {
                    // Setting this Compose state recomposes the tree and shows SimpleInfoDialog.
                    showDialog.value = true
                }
                RequestStatus.ERROR, RequestStatus.POST_INVALID, RequestStatus.FAILED -> {
                    // A null message is shown as an empty snackbar text, with the localized okay
                    // label as its action.
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = it.message.orEmpty(),
                        actionLabel = viewModel.resources.getString(R.string.okay)
                    )
                }
                else -> Unit
            }
        }
    }
}
