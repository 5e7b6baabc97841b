/*
 * Seeds a view model's search query and unit number on first creation, then builds a Compose
 * screen through BaseFragment's setComposeView that shows AddCommunityView. The screen is themed
 * by the view model's selected language and request status, and it copies that status into the
 * fragment's statusLiveData on each recomposition. When the view model's isRequestComplete flag
 * turns true, a SimpleInfoDialog shows the view model's title, colour and body. That dialog's
 * second callback clears the flag and finishes the activity. The toolbar is set up again on every
 * resume, and setDisableTouch is called once per fragment instance after the view is created.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.ToolbarUtils

class AddCommunityFragment: BaseFragment() {

    private val viewModel by viewModels<AddCommunityViewModel>()
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These defaults are applied only on the first creation, so after a configuration change
        // the retained view model keeps its searchQuery and unitNumber.
        if (savedInstanceState == null) {
            // The default query is read through the view model's resourceProvider rather than the
            // fragment's context, and the unit number starts empty.
            viewModel.searchQuery.value = viewModel.resourceProvider.getString(R.string.register_district)
            viewModel.unitNumber.value = ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {

                // remember keeps the same holder across recompositions, and the current value is
                // read through .value at each use, so later changes in the view model still show.
                val selectedLanguage = remember {
                    viewModel.selectedLanguage
                }

                val scaffoldState = rememberScaffoldState()

                val requestStatus = remember {
                    viewModel.requestStatus
                }

                val isRequestComplete = remember {
                    viewModel.isRequestComplete
                }

                val title = remember {viewModel.dialogTitle}
                val status = remember {viewModel.dialogColor}
                val message = remember {viewModel.dialogBody}

                // This assignment runs during composition, so it repeats on each recomposition
                // that reads requestStatus, keeping statusLiveData in step with the value passed
                // to the theme.
                statusLiveData.value = requestStatus.value

                ICommunityTheme(
                    language = selectedLanguage.value,
                    status = requestStatus.value
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) { innerPadding ->
                        Surface(
                            modifier = Modifier.padding(innerPadding),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) { AddCommunityView(viewModel, findNavController()) }

                                // openDialog is the same holder as isRequestComplete, so writing
                                // to it changes the view model's flag.
                                val openDialog = isRequestComplete

                                if (openDialog.value) {
                                    SimpleInfoDialog(
                                        message.value,
                                        title.value,
                                        status.value,
                                        null,
                                        stringResource(R.string.okay),
                                        {},
                                        {
                                            // Clearing the flag first removes the dialog from
                                            // composition, and finish then closes the whole
                                            // activity rather than popping only this fragment.
                                            openDialog.value = false
                                            requireActivity().finish()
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

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first display, so the toolbar is set up and
        // refreshed again when the user returns to this screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The attached guard lives on the fragment instance, so setDisableTouch runs once even when the
        // view is recreated from the back stack. It runs again only when the fragment itself is
        // recreated.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }
}
