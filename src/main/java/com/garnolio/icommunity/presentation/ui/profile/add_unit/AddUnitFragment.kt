/*
 * Shows the add-unit screen in Compose and pops back once the success dialog is confirmed. The
 * screen's content comes from the fragment-scoped AddUnitViewModel. Theme, scaffold and dialog all
 * read that view model's state objects, so changes there recompose the screen. Confirming the
 * dialog clears the view model's flag, navigates up and sets a flag on ProfileActivity.
 */
package com.garnolio.icommunity.presentation.ui.profile.add_unit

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment

class AddUnitFragment : BaseFragment() {
    /**
     * The view model is scoped to this fragment, so its state outlives recompositions and
     * configuration changes.
     */
    private val viewModel by viewModels<AddUnitViewModel>()
    private val snackBarController =
        SnackBarController(scope = lifecycleScope)
    /**
     * This is assigned only inside setContent, so it must not be read before the first
     * composition.
     */
    private lateinit var showDialog: MutableState<Boolean>

    private lateinit var scaffoldState: ScaffoldState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply {


            setContent {
                // The remembered value is the state object itself, not a copy of its value.
                // Reading `.value` below makes the content recompose when the view model changes
                // the language.
                val selectedLanguage = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }

                scaffoldState = rememberScaffoldState()
                // Keyed on status.value, so each new status reads the view model's flag again.
                // Because this is the view model's own state object, the write in onActionClick
                // changes the view model.
                showDialog = remember(status.value) { viewModel.showSuccessDialog }
                val successTitle = remember { viewModel.successTitle }
                val color = remember { viewModel.color }
                val successBody = remember { viewModel.successBody }

                ICommunityTheme(
                    language = selectedLanguage.value,
                    status = status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {

                        },
                    ) {
                        Surface(
                            modifier = Modifier.padding(it),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                            ) {
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // A new AddUnitView is made on each recomposition and given
                                    // the view model before its composable member draws the form.
                                    AddUnitView().apply {
                                        model = viewModel
                                    }.AddUnitView()
                                }
                            }
                            // The dialog is shown only while the view model's success flag is
                            // true.
                            if(showDialog.value) {
                                // onDismiss does nothing, so the action button is the only way to
                                // clear the flag and close the dialog.
                                SimpleInfoDialog(
                                    infoText = successBody.value,
                                    subtitle = successTitle.value,
                                    color = color.value,
                                    actionText = stringResource(R.string.okay),
                                    onDismiss = {},
                                    onActionClick = {
                                        showDialog.value = false
                                        this@apply.findNavController().navigateUp()
                                        ProfileActivity.skipMainRedirect = true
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
