/*
 * Shows a forgot-password screen built with Compose inside a fragment, with the form drawn by
 * ForgotPasswordView and the result read from the view model's forgotPasswordResult state. During
 * composition, each new result is copied into responseLiveData. An observer registered in
 * onViewCreated turns that result into an analytics event plus either a confirmation dialog or a
 * snackbar. The lateinit states are assigned inside setContent, and a result only reaches the
 * observer after composition has run, so by then they are set.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_password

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
import androidx.navigation.fragment.NavHostFragment
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import resource.Resource
import oh.ToolbarUtils
import com.garnolio.icommunity.utils.Status as ResourceStatus

class ForgotPasswordFragment : BaseFragment() {
    private val viewModel by viewModels<ForgotPasswordViewModel>()
    /**
     * Built with the fragment's lifecycleScope, not the view's, so the controller outlives view
     * recreation along with the fragment.
     */
    private val snackBarController = SnackBarController(
        lifecycleScope
    )

    lateinit var showDialog: MutableState<Boolean>
    lateinit var forgotPasswordResponse: MutableState<Resource<Status>?>
    lateinit var scaffoldState: ScaffoldState

    /**
     * Holds the last result copied in from compose state, which lets a lifecycle-aware observer
     * react to the result and run side effects outside composition.
     */
    private val responseLiveData = MutableLiveData<Resource<Status>>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state objects across recompositions, and reading
                    // their values in ICommunityTheme makes the theme follow language and
                    // user-type changes.
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val isExpertUser = remember { viewModel.status }
                    // The field is reassigned on each composition, but rememberScaffoldState
                    // returns the same instance each time, so the observer's snackbar targets the
                    // scaffold actually shown.
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember {
                        mutableStateOf(false)
                    }
                    // The view model's state object is remembered as is, so the comparison below
                    // sees whatever the view model last stored.
                    forgotPasswordResponse = remember { viewModel.forgotPasswordResult }

                    // Copies a new compose state value into LiveData on recomposition, so
                    // the observer in onViewCreated sees each new result; reading
                    // forgotPasswordResponse.value here also makes this content recompose when the
                    // result changes.
                    if (responseLiveData.value !== forgotPasswordResponse.value) {
                        responseLiveData.value = forgotPasswordResponse.value
                    }

                    ICommunityTheme(selectedLanguage.value, isExpertUser.value, scaffoldState) {

                        Scaffold(
                            snackbarHost = { },
                            scaffoldState = scaffoldState
                        ) { padding ->

                            Surface(
                                modifier = Modifier.padding(padding),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        ForgotPasswordView(viewModel)
                                    }
                                }

                                // The flag is only set to true by the observer after a successful
                                // result, and the dialog stays up until its action is pressed,
                                // since onDismiss does nothing.
                                if (showDialog.value)
                                    SimpleInfoDialog(
                                        infoText = viewModel.resourceProvider.getString(R.string.reset_password_email_msg),
                                        actionText = viewModel.resourceProvider.getString(R.string.okay),
                                        onActionClick = {
                                            NavHostFragment.findNavController(this@ForgotPasswordFragment).popBackStack()
                                            showDialog.value = false
                                        }
                                        , onDismiss = {}
                                    )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Toolbar and status bar are reapplied on every resume, so returning from another screen
     * restores this screen's bars.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached stays set across view recreations, so the observer and setDisableTouch run
        // only once; without this guard a second observer would log and show the dialog twice.
        if (!attached) {
            attached = true
            setDisableTouch()
            responseLiveData.observe(viewLifecycleOwner) {
                when (it?.status) {
                    // Null and loading results are ignored, so only finished requests produce
                    // analytics or UI.
                    null, ResourceStatus.LOADING -> {
                    }
                    ResourceStatus.SUCCESS -> {
                        // The comparison is case-sensitive, and a null message compares false. A
                        // SUCCESS whose message is anything other than exactly "success" therefore
                        // shows nothing.
                        if (it.data?.message.equals("success", false)) {
                            viewModel.analytics.logEvent(
                                "Forget Password succeeded",
                                "Authentication"
                            )
                            showDialog.value = true
                        }
                    }
                    else -> {
                        viewModel.analytics.logEvent(
                            "Forget Password failed",
                            "Authentication"
                        )
                        snackBarController.showSnackbar(
                            scaffoldState,
                            it.message!!,
                            viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }
                }

            }
        }

    }

}
