/*
 * Shows the register-type screen as a Compose UI inside a fragment and reacts to three pieces of
 * view-model state. The language state picks the theme, the selected state opens an info dialog
 * whose text depends on the tenant or family flag, and the error state opens a dialog asking for a
 * selection. Confirming the info dialog clears its flag and navigates to the login destination,
 * while confirming the error dialog only clears its flag. The same view model is also handed to
 * RegisterTypeView together with the nav controller, so the screen and both dialogs share one set
 * of state.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_type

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
import app.registertype.RegisterTypeFragmentBase
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme as ICommunityThemeSimple
import com.garnolio.pre.R
import oh.ToolbarUtils

/**
 * The UI is built in code rather than inflated from a layout, and setComposeView and attached,
 * which are not declared in this class, are used from outside it.
 */
class RegisterTypeFragment : RegisterTypeFragmentBase()  {
    /**
     * Created lazily on first access and scoped to this fragment, so the same instance survives
     * configuration changes and is shared by every composable below.
     */
    private val viewModel by viewModels<RegisterTypeViewModel>()

    /**
     * It is handed lifecycleScope, and work launched in that scope is cancelled when the
     * fragment's lifecycle is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onResume() {
        super.onResume()
        // The toolbar and status bar are set up on every resume, not only the first, so they are
        // set up again after returning from another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        ComposeView(requireContext()).apply {
            // The ComposeView is kept as view so the lambdas nested inside setContent can call
            // findNavController on it, since this would refer to other receivers there.
            val view = this
            setContent {
                val scaffoldState = rememberScaffoldState()
                // remember only caches the reference to the view model's state objects across
                // recompositions, while reads of value still track changes and writes land in the
                // view model's own state.
                val selectedLanguageState = remember {
                    viewModel.selectedLanguageState
                }
                val showInfoDialogState = remember {
                    viewModel.selectedState
                }
                val showNoSelectionDialogState = remember {
                    viewModel.showError
                }
                // The selected language value is read here, so changing it in the view model
                // recomposes the whole screen under the theme built for that value.
                ICommunityThemeSimple(selectedLanguageState.value) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                        },
                        content = { paddings ->
                            Surface(
                                modifier = Modifier.padding(paddings),
                                color = MaterialTheme.colors.background,
                                content = {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center,
                                        content = {
                                            Column(
                                                content = {
                                                    RegisterTypeView(viewModel = viewModel, navController = view.findNavController())
                                                }
                                            )
                                            // show info dialog when user selected either [Family member] or [Tenant] in register-type screen
                                            if (showInfoDialogState.value) {
                                                // Only one of tenantState and
                                                // familyState is read, and tenant is
                                                // checked first. If neither is set, viewModel.text
                                                // keeps whatever value it already had.
                                                if (viewModel.tenantState.value) {
                                                    // stringResource can only be called during
                                                    // composition, so the text is resolved here and
                                                    // stored on the view model before the dialog reads
                                                    // it.
                                                    viewModel.text = stringResource(R.string.register_type_tenant_dialog)
                                                } else if (viewModel.familyState.value) {
                                                    viewModel.text = stringResource(R.string.register_type_family_member_dialog)
                                                }
                                                // On confirm the flag is cleared first, so the
                                                // dialog is removed on the next recomposition, and
                                                // then the action to the login destination is
                                                // navigated with no arguments and no options.
                                                SimpleInfoDialog(
                                                    infoText = viewModel.text,
                                                    actionText = stringResource(R.string.okay),
                                                    onDismiss = {

                                                    },
                                                    onActionClick = {
                                                        showInfoDialogState.value = false
                                                        view.findNavController().navigate(
                                                            R.id.navigateToLoginFragment,
                                                            null,
                                                            null
                                                        )
                                                    }
                                                )
                                            }
                                            if (showNoSelectionDialogState.value) {
                                                // The message comes from the fragment's getString
                                                // while the button label uses stringResource, and
                                                // both resolve their text from resource ids.
                                                SimpleInfoDialog(
                                                    infoText = getString(R.string.register_type_no_type_selectd),
                                                    actionText = stringResource(R.string.okay),
                                                    onDismiss = {

                                                    },
                                                    onActionClick = remember(showNoSelectionDialogState) {
                                                        {
                                                            // Only the flag is reset and, unlike the info
                                                            // dialog, nothing is navigated, so the user stays on
                                                            // this screen to pick a type.
                                                            showNoSelectionDialogState.value = false
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                    )
                                }
                            )
                        }
                    )
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached is only ever set to true here and this class never resets it, so it stays true
        // when the view of the same fragment instance is created again.
        if (!attached) {
            attached = true
        }
    }

}
