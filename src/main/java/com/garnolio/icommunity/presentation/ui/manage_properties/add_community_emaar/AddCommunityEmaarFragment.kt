/*
 * Hosts the add-community screen as a Compose tree inside a fragment, relying on setComposeView,
 * statusLiveData, attached and setDisableTouch for its view plumbing. The fragment-scoped view
 * model owns all screen state. The composition reads the view model's language, load status and
 * dialog fields, renders AddCommunityView with it, and overlays an info dialog while the dialog
 * flag is set. The toolbar and status bar are configured each time the fragment resumes.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar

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
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.addcommunity.AddCommunityEmaarFragmentBase
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import oh.ToolbarUtils

class AddCommunityEmaarFragment: AddCommunityEmaarFragmentBase() {


    companion object {

    }

    /**
     * The viewModels() delegate scopes the view model to this fragment, so its state outlives
     * configuration changes and view recreation; both the onCreate title check and the remembered
     * Compose state depend on that.
     */
    private val viewModel: AddCommunityEmaarViewModel by viewModels()

    private val snackbarController = SnackBarController(lifecycleScope)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title is set in onCreate rather than onCreateView, and only while no community name
        // is held by the view model, so it is not written on each view recreation.
        if (viewModel.communityName.value.isNullOrEmpty()) {
            // After a rotation the stored name is kept rather than being reset to the register
            // text.
            viewModel.communityName.value = viewModel.resourceProvider.getString(R.string.register_community)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        return setComposeView {
            val composeView = ComposeView(requireContext())

            composeView.setContent {
                // remember hands back the view model's own state objects, and the by delegates
                // read their values, so changes made through the view model recompose this block.
                val language by remember {viewModel.language}
                val scaffoldState = rememberScaffoldState()
                val loadStatus by remember {viewModel.status}
                // Because showDialog delegates to the view model's object, setting it to false in
                // the dialog writes straight back to the view model.
                var showDialog by remember {viewModel.isDialogVisible}
                val message by remember { viewModel.dialogBody }
                val messageColors by remember { viewModel.dialogTitleColor }
                val title by remember { viewModel.dialogTitle }
                // This assignment runs during composition, so it repeats on every recomposition
                // and keeps statusLiveData equal to the status the theme receives.
                statusLiveData.value = loadStatus

                ICommunityTheme(
                    language = language,
                    status = loadStatus) {
                    androidx.compose.material.Scaffold (
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) { padding ->
                        Surface(
                            modifier = Modifier.padding(padding),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // findNavController walks up the ComposeView's parents, so the
                                    // view must sit inside a navigation host when this is
                                    // composed.
                                    AddCommunityView(
                                        viewModel = viewModel,
                                        navController = composeView.findNavController())
                                }
                                if (showDialog) {
                                    // The empty onDismiss leaves closing to the action button,
                                    // which clears the flag and then finishes the hosting activity
                                    // rather than only leaving this fragment.
                                    SimpleInfoDialog(
                                        infoText = message,
                                        subtitle = title,
                                        color = messageColors,
                                        actionText = stringResource(R.string.okay),
                                        onDismiss = {},
                                        onActionClick = {
                                            showDialog = false
                                            requireActivity().finish()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // This ComposeView is the lambda's last expression, so it is the value handed back to
            // setComposeView.
            composeView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard keeps setDisableTouch from registering a second time when the view is
        // recreated, for example on return from the back stack, since the flag outlives the view.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }



    override fun onResume() {
        super.onResume()
        // Placed in onResume so the toolbar and status bar are set up again every time this
        // fragment returns to the foreground.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }
}
