/*
 * Hosts a Compose registration screen whose response, held in the view model, is mirrored into a
 * LiveData and handled outside composition. Each composition copies the current response into that
 * LiveData, and the observer set up in onViewCreated acts on its status. On success it navigates
 * to the owner-info screen, on error it shows a snackbar, and on USER_FAILER it opens an info
 * dialog. The observer uses scaffoldState and showDialog, which are assigned only while the screen
 * composes.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_id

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.authentication.DorraCheckId
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils
import resource.Resource

class RegisterOwnerIdFragment : BaseFragment() {

    private val viewModel: RegisterOwnerIdViewModel by viewModels()
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * This is assigned on every composition, and rememberScaffoldState hands back the same
     * instance each time, so the observer and the scaffold share one state.
     */
    private lateinit var scaffoldState: ScaffoldState
    /**
     * This is bound to the view model's registerResponse object, so clearing that value after
     * navigation is seen here as well.
     */
    private lateinit var ownerRegisterResponse: MutableState<Resource<DorraCheckId>?>
    private lateinit var showDialog: MutableState<Boolean>

    /**
     * The observer is tied to viewLifecycleOwner, so it receives responses only while the view is
     * at least started and stops when the view is destroyed.
     */
    private val ownerRegisterLiveData = MutableLiveData<Resource<DorraCheckId>?>()

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the view model's state objects across recompositions, and
                    // reading their value below makes this block recompose when they change.
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val requestStatus = remember { viewModel.requestStatus }
                    scaffoldState = rememberScaffoldState()
                    ownerRegisterResponse = remember { viewModel.registerResponse }
                    // Forward the compose states to the LiveData observed outside of composition
                    statusLiveData.value = requestStatus.value
                    // A recomposition writes the current response here only when it is a new
                    // one, so the observer sees each value once.
                    if (ownerRegisterLiveData.value !== ownerRegisterResponse.value) {
                        ownerRegisterLiveData.value = ownerRegisterResponse.value
                    }
                    // Because the flag is remembered, closing the dialog with onDismiss survives
                    // later recompositions until the observer sets it to true again.
                    showDialog = remember { mutableStateOf(false) }
                    ICommunityTheme(selectedLanguage.value, requestStatus.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState },
                            content = {
                                Surface(color = MaterialTheme.colors.background) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column {
                                            RegisterOwnerIdView(viewModel, findNavController(), requireActivity())
                                        }
                                        // Both dialog texts come from the view model fields that
                                        // the USER_FAILER branch fills in: the error message as
                                        // info text and the "okay" string as the action label.
                                        if (showDialog.value) {
                                            SimpleInfoDialog(
                                                infoText = viewModel.lastPhoneNumber,
                                                actionText = viewModel.lastPassportNumber,
                                                onActionClick = {},
                                                onDismiss = { showDialog.value = false }
                                            )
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
        // The toolbar and status bar are set up again every time this screen resumes.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set once when the view is first created and left unchanged on later calls.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
        ownerRegisterLiveData.observe(viewLifecycleOwner) {
            when (it?.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    viewModel.analytics.logEvent("Sign up succeeded", "Authentication")
                    // A successful response only leads to navigation when its message is exactly
                    // "success"; any other message is logged as a success and then ignored.
                    if (it.data?.message == "success") {
                        findNavController().navigate(
                            R.id.navigateToRegisterDorraOwnerInfoFragment,
                            bundleOf(
                                "userInformation" to it.data?.data?.get(0),
                                "communityId" to (viewModel.communityId.value ?: ""),
                                "communityName" to (viewModel.communityName.value ?: "")
                            )
                        )
                        // Clearing the response sends null through composition to this observer,
                        // and null matches the empty else branch, so coming back to this screen
                        // does not navigate again.
                        viewModel.registerResponse.value = null
                    }
                }
                Status.ERROR -> {
                    viewModel.analytics.logEvent("Sign up failed", "Authentication")
                    // The error message is force-unwrapped, so an ERROR resource must always carry
                    // a message.
                    snackBarController.showSnackbar(scaffoldState, it.message!!, viewModel.resourceProvider.getString(R.string.okay))
                }
                Status.USER_FAILER -> {
                    // Setting the flag triggers a recomposition, which runs after this block, so
                    // the dialog reads the text fields written just below.
                    showDialog.value = true
                    viewModel.lastPhoneNumber = it.message!!
                    viewModel.lastPassportNumber = viewModel.resourceProvider.getString(R.string.okay)
                }
                else -> {}
            }
        }
    }

}
