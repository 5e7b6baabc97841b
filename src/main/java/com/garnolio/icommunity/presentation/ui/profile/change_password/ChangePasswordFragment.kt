/*
 * Shows a change-password screen as Compose content inside a fragment and reacts to the view
 * model's result. onCreateView builds a themed Scaffold around ChangePasswordView and gives it
 * this fragment's view model. onViewCreated observes changePasswordResult. A SUCCESS carrying the
 * message "success" shows a toast and navigates up, ERROR toasts the response's message, and
 * FAILED toasts a fixed failure string. scaffoldState and showDialog are first assigned during
 * composition, so reading them earlier throws.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_password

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.ui.changepassword.BaseChangePasswordFragment
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.ToolbarUtils

class ChangePasswordFragment : BaseChangePasswordFragment() {
    /**
     * Scoped to this fragment and created lazily on first access, so the composed view and the
     * result observer share one instance.
     */
    val currentViewModel: ChangePasswordViewModel by viewModels()

    init {
        SnackBarController(lifecycleScope)
    }

    /**
     * Reassigned from rememberScaffoldState on every composition of the content, and passed to
     * both the theme and the Scaffold.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Set inside setContent, so it exists only after the compose view has composed at least once.
     */
    lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = setComposeView {
        ComposeView(requireContext()).apply composeView@{
            setContent {
                // Remembered without keys, so the state object is fixed for the composition; the
                // theme below reads its value.
                val isRtl = remember { currentViewModel.language }
                val isDarkMode = remember { currentViewModel.status }
                scaffoldState = rememberScaffoldState()
                // Keyed on statusLiveData and the dark-mode value, so a change in either replaces
                // the flag with a fresh false state and closes any shown dialog.
                showDialog = remember(statusLiveData, isDarkMode.value) {
                    mutableStateOf(false)
                }
                val isLoading = remember { mutableStateOf(false) }
                val message = remember { mutableStateOf(false) }

                ICommunityTheme(
                    isRtl.value,
                    isDarkMode.value,
                    scaffoldState = scaffoldState,
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            // No custom host is drawn; only the scaffold state is touched
                            scaffoldState
                        },
                        content = { _ ->
                            Surface(
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column(
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // A new ChangePasswordView is built on each recomposition
                                        // of this column; viewModel is assigned before Content()
                                        // runs, so Content always sees the fragment's view model.
                                        ChangePasswordView().apply {
                                            viewModel = currentViewModel
                                            // Looks up the NavController of the compose view; the result is not kept
                                            this@composeView.findNavController()
                                        }.Content()
                                    }

                                    // Read so this content recomposes when the dialog flag changes
                                    showDialog.value
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is set up before the home toolbar is shown, on every resume.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.showHomeToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }

        setDisableTouch()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        currentViewModel.changePasswordResult.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    (response.data as com.garnolio.icommunity.domain.common.Status?)?.let {
                        // Any other message leaves the screen open and shows no toast.
                        if (it.message == "success") {
                            // correct password
                            ToolbarUtils.showToast(
                                requireContext(), currentViewModel.resourceProvider.getString(
                                    R.string.profile_change_password_success
                                )
                            )
                            // Runs after the toast is queued, so the toast still shows once this
                            // screen is popped.
                            findNavController().navigateUp()
                        }
                    }
                }

                Status.ERROR -> {
                    // The response's own message is shown unchanged, whatever text it holds.
                    ToolbarUtils.showToast(requireContext(), response.message)
                }

                // FAILED shows the fixed failure string, while ERROR shows the response's own
                // message.
                Status.FAILED -> {
                    // The failure text comes from the view model's resource provider, not from the
                    // response.
                    ToolbarUtils.showToast(
                        requireContext(), currentViewModel.resourceProvider.getString(
                            R.string.profile_change_password_fail
                        )
                    )
                }

                else -> {

                }
            }
        }
    }
}
