/*
 * Shows the community verification-code screen in Compose and reacts to two view-model results:
 * the code check, and the community switch that follows it. When the check succeeds with the
 * message "account verified", it calls switchCommunity with the stored selected community id. The
 * switch result then sends the user to account setup, to the main activity, or to a success
 * dialog, depending on flavor and a first-login flag. Other check outcomes and all failures show a
 * snackbar through the scaffold state captured during composition.
 */
package com.garnolio.icommunity.presentation.ui.main.community.verifyCommunity

import androidx.lifecycle.lifecycleScope
import launcher.ActivityLauncher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import androidx.navigation.fragment.NavHostFragment
import com.garnolio.icommunity.presentation.base.BaseFragment
import oh.ToolbarUtils

class VerifyCommunityFragment : BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the view model lives across view recreation
     * and the getter below always returns this same instance.
     */
    private val viewModelDelegate: VerifyCommunityViewModel by viewModels()

    val viewModel get() = viewModelDelegate

    /**
     * Tied to the fragment's lifecycleScope rather than the view's, so snackbar coroutines follow
     * the fragment instance.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Both fields are assigned only inside setContent, yet the observers in onViewCreated read
     * them, so composition must have run before any LiveData result is delivered.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same state holder across recompositions, and reading its
                // value further down makes the theme recompose when it changes.
                val language = remember { viewModel.language }
                val status = remember { viewModel.validateCommunityVerifyCodeState }
                // Reassigned on every recomposition, but rememberScaffoldState returns the same
                // object each time, so the field the observers use stays valid.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }
                // Runs on each pass of this composable body and pushes the current verify status
                // into statusLiveData.
                statusLiveData.setValue(status.value)

                ICommunityTheme(
                    language.value,
                    status.value,
                    scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                        }) { innerPadding ->
                        Surface(
                            modifier = Modifier.padding(innerPadding),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                VerifyCommunityView(viewModel = viewModel)
                            }

                            // showDialog is set to true by the switch observer in non-Emaar
                            // flavors, and writing it recomposes this block to show the dialog.
                            if (showDialog.value) {
                                // onDismiss does nothing, so the dialog stays open until OK, which
                                // launches the main activity and clears the flag.
                                SimpleInfoDialog(
                                    infoText = stringResource(id = R.string.add_community_dialog_tile_success_text),
                                    actionText = stringResource(id = R.string.okay),
                                    onDismiss = {},
                                    onActionClick = {
                                        ActivityLauncher.launchMain(requireActivity())
                                        showDialog.value = false
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-hides the toolbar and progress on every resume, including when the user returns from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.hideToolbar(this)
        ToolbarUtils.hideProgress(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are registered once per fragment instance, not on each view recreation, so
        // a second pass through here would skip setDisableTouch and both observers.
        if (!attached) {
            attached = true
            setDisableTouch()

            viewModel.validateCommunityVerifyCodeLiveData.observe(viewLifecycleOwner) {
                when (it?.status) {
                    Status.LOADING -> {
                        ToolbarUtils.hideProgress(this)
                        ToolbarUtils.showProgress(this)
                    }
                    Status.SUCCESS -> {
                        ToolbarUtils.hideProgress(this)
                        // Null data falls through as null, so status?.message is null and the else
                        // branch shows the not-found snackbar.
                        val status = it.data as com.garnolio.icommunity.domain.common.Status?
                        when (status?.message) {
                            "account exists" -> {
                                snackBarController.showSnackbar(
                                    scaffoldState = scaffoldState,
                                    message = getString(R.string.add_community_account_exist),
                                    viewModel.resourceProvider.getString(R.string.okay)
                                )
                            }
                            "account verified" -> {

                                val model = viewModel
                                // The selected community id is turned into a string for
                                // switchCommunity, whose result arrives through
                                // switchCommunityLiveData below.
                                val s = viewModel.preferenceHelper.getSelectedCommunityId().toString()

                                model.switchCommunity(s)
                            }
                            else -> {
                                snackBarController.showSnackbar(
                                    scaffoldState = scaffoldState,
                                    message = getString(R.string.add_community_account_not_found),
                                    viewModel.resourceProvider.getString(R.string.okay)
                                )
                            }
                        }
                    }
                    Status.ERROR, Status.FAILED, Status.EXCEPTION -> {
                        ToolbarUtils.hideProgress(this)
                        snackBarController.showSnackbar(
                            scaffoldState = scaffoldState,
                            message = it.message!!,
                            viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }
                    else -> {}
                }
            }


            viewModel.switchCommunityLiveData.observe(
                viewLifecycleOwner
            ) {
                when (it?.status) {
                    Status.LOADING -> {
                        ToolbarUtils.hideProgress(this)
                        ToolbarUtils.showProgress(this)
                    }
                    Status.SUCCESS -> {
                        ToolbarUtils.hideToolbar(this)
                        // The first-login routing applies only to the Emaar app id; every other
                        // flavor just shows the success dialog.
                        if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
                            // Looks up the stored community whose id equals the selected one. If
                            // myCommunities is null or nothing matches, first_login is null, and
                            // the else branch launches main. For example, a match with first_login
                            // = false also goes to main.
                            val first_login = viewModel.preferenceHelper.myCommunities?.find { item ->
                                item?.community_id == viewModel.preferenceHelper.getSelectedCommunityId()
                            }?.first_login
                            if (first_login == true) {
                                // The flag is stored before navigating, so the account setup
                                // screen can read it.
                                viewModel.preferenceHelper.setEmaarFirstLogin(true)
                                NavHostFragment.findNavController(this)
                                    .navigate(
                                        R.id.accountSetupFragment,
                                        null,
                                        null
                                    )
                            } else {
                                ActivityLauncher.launchMain(requireActivity())
                            }
                        } else {
                            showDialog.value = true
                        }
                    }
                    // Check and switch failures both show the result's own message text rather
                    // than a fixed string resource.
                    Status.ERROR, Status.FAILED, Status.EXCEPTION -> {
                        ToolbarUtils.hideProgress(this)
                        ToolbarUtils.hideToolbar(this)
                        ToolbarUtils.hideProgress(this)
                        snackBarController.showSnackbar(
                            scaffoldState = scaffoldState,
                            message = it.message!!,
                            viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }
                    else -> {}
                }
            }
        }
    }

}
