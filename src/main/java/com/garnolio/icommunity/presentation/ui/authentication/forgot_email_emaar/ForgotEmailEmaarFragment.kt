/*
 * Shows the forgot-email screen as Compose content and turns the request result into a dialog or a
 * snackbar. onCreate seeds the view model's selected text, onCreateView builds the UI and copies
 * the view model's result state into a LiveData, and onViewCreated observes that LiveData. The
 * lateinit fields scaffoldState, showDialog and forgotEmailResponse are assigned only during
 * composition. The observer only fires after composition has set the LiveData, and that happens
 * after those fields are assigned, so they are ready when the observer reads them.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email_emaar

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
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.presentation.base.BaseFragment
import resource.Resource
import oh.ToolbarUtils

class ForgotEmailEmaarFragment : BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(). It supplies the analytics, resource strings,
     * result state and dialog text used below.
     */
    private val viewModel: ForgotEmailEmaarViewModel by viewModels()
    /**
     * Reassigned on every composition to the object returned by rememberScaffoldState. The failure
     * branch of the observer passes it to the snackbar controller.
     */
    private lateinit var scaffoldState: ScaffoldState
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Opened by the success branch of the observer and closed by the dialog's onDismiss. Because
     * it is Compose state, each change recomposes the content.
     */
    private lateinit var showDialog: MutableState<Boolean>
    /**
     * Carries results from composition to the observer. It holds null until composition copies in
     * the view model's result.
     */
    private val forgotEmailLiveData = MutableLiveData<Resource<Status>?>()
    private lateinit var forgotEmailResponse: MutableState<Resource<Status>?>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) attached = true
        setDisableTouch()
        // Bound to viewLifecycleOwner, so it stops when the view is destroyed. A null resource has
        // a null ordinal and matches no branch.
        forgotEmailLiveData.observe(viewLifecycleOwner) {
            // The second status is success, the third and fourth are failures
            when (it?.status?.ordinal) {
                1 -> {
                    // A success whose data has a null message does nothing. Otherwise the dialog
                    // shows the fixed forgot_email_message string, not the returned message.
                    if ((it!!.data as Status?)?.message != null) {
                        viewModel.analytics.logEvent("Forget Username succeeded", "Authentication")
                        showDialog.value = true
                        // Stored in lastPhone because the dialog reads its infoText from there. It
                        // is set in the same callback as showDialog, so the text is in place for
                        // the recomposition that shows the dialog.
                        viewModel.lastPhone = viewModel.resourceProvider.getString(R.string.forgot_email_message)
                    }
                }
                2, 3 -> {
                    viewModel.analytics.logEvent("Forget Username failed", "Authentication")
                    // The resource's message becomes the snackbar text, and the localized okay
                    // string becomes its action label.
                    snackBarController.showSnackbar(scaffoldState, it!!.message!!, viewModel.resourceProvider.getString(R.string.okay))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the selected text is set before the first
        // composition reads the view model.
        viewModel.selectedText.value = viewModel.resourceProvider.getString(R.string.register_community)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember without keys keeps the same state holder across recompositions.
                    // Reading .value later makes the theme recompose when the language changes.
                    val selectedLanguage = remember {
                        viewModel.selectedLanguage
                    }
                    val status = remember {
                        viewModel.status
                    }
                    scaffoldState = rememberScaffoldState()
                    // Starts false and keeps its value across recompositions. A new view creates a
                    // fresh holder, so a dialog left open is not restored.
                    showDialog = remember {
                        mutableStateOf(false)
                    }
                    // The result holder is re-fetched from the view model only when statusLiveData or
                    // the status value changes; otherwise the same state object is kept across
                    // recompositions.
                    forgotEmailResponse = remember(key1 = statusLiveData, key2 = status.value) {
                        viewModel.forgetEmailResult
                    }
                    // A recomposition copies the remembered result into the LiveData only when it is
                    // a different object, so the observer in onViewCreated sees every new result once
                    // and reacts to status changes outside composition.
                    if (forgotEmailLiveData.value !== forgotEmailResponse.value) {
                        forgotEmailLiveData.value = forgotEmailResponse.value
                    }
                    // Receives the current language and status values, so a change to either
                    // recomposes the whole screen.
                    ICommunityTheme(
                        language = selectedLanguage.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {

                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState },
                            content = { padding ->
                                androidx.compose.material.Surface(
                                    modifier = Modifier.padding(padding),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(modifier = Modifier.fillMaxSize()) {
                                        Column {
                                            // The form itself is built by ForgotEmailView from the
                                            // shared view model.
                                            ForgotEmailView(viewModel)
                                        }
                                        // Declared after the Column inside the Box, so the dialog
                                        // draws over the form. Dismissing it sets showDialog to
                                        // false, which removes it on the next recomposition.
                                        if (showDialog.value) {
                                            SimpleInfoDialog(
                                                infoText = viewModel.lastPhone,
                                                onDismiss = {
                                                    showDialog.value = false
                                                },
                                                onActionClick = { },
                                                actionText = viewModel.resourceProvider.getString(R.string.okay)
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

    /**
     * Runs on first display and each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // The toolbar and status bar are set up on every resume, so returning to this screen
        // restores its toolbar state.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }
}
