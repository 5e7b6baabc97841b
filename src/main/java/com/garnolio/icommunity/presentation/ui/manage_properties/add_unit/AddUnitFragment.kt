/*
 * Shows the add-unit screen as a Compose tree hosted inside a fragment. onCreateView builds a
 * ComposeView through setComposeView, reads language, status and success-dialog state from
 * AddUnitViewModel, and wraps AddUnitView's content in ICommunityTheme and a Scaffold. When the
 * remembered dialog flag turns true, a SimpleInfoDialog appears, and its action button clears the
 * flag and pops the back stack. onResume sets up the home toolbar on every resume, while
 * onViewCreated disables touch at most once per fragment instance.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_unit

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.MutableBooleanLiveData
import oh.ToolbarUtils
import app.addunit.AddUnitFragmentBase

class AddUnitFragment : AddUnitFragmentBase() {

    /**
     * Scoped to the fragment by viewModels(), so the same instance outlives view recreation and is
     * the one handed to AddUnitView on every composition.
     */
    private val viewModel: AddUnitViewModel by viewModels()

    /**
     * Assigned only while the content composes, so reading it before setContent has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Holds the state object that remember captured from viewModel.successDialogVisible on first
     * composition, so the dialog's writes go to that same object.
     */
    lateinit var showDialog: MutableState<Boolean>

    /**
     * Built when the fragment is constructed, bound to the fragment's lifecycleScope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setComposeView {
            val context = requireContext()

            ComposeView(context).apply {
                setContent {
                    // Each remember keeps the object returned on first composition, and the code
                    // below reads its .value, so changes to those states trigger recomposition.
                    val language = remember { viewModel.language }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { viewModel.successDialogVisible }
                    val successTitle = remember { viewModel.successTitle }
                    val txtColor = remember { viewModel.color }
                    val successText = remember { viewModel.successBody }
                    (statusLiveData as MutableBooleanLiveData).value = status.value
                    // status.value has already been pushed into statusLiveData on this composition
                    // before the theme receives it along with language and scaffoldState.
                    ICommunityTheme(
                        language = language.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState }
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column {
                                        // A fresh AddUnitView is created whenever this Column
                                        // recomposes, and its viewModel is assigned before
                                        // AddUnitViewItem is called.
                                        val addUnitView = AddUnitView()
                                        addUnitView.viewModel = viewModel
                                        // Requires a NavController on the hosting view
                                        findNavController()
                                        addUnitView.AddUnitViewItem()
                                    }

                                    // For example, once successDialogVisible becomes true the next
                                    // recomposition shows the dialog, and pressing okay sets it to
                                    // false and returns to the previous destination.
                                    if (showDialog.value) {
                                        SimpleInfoDialog(
                                            successText.value,
                                            successTitle.value,
                                            txtColor.value,
                                            actionText = stringResource(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialog.value = false
                                                findNavController().popBackStack()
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
    }

    /**
     * Runs on every resume, so returning to this screen reconfigures the toolbar each time, with
     * setupToolbar called before showHomeToolbar.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.showHomeToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class handles the view first, and the guarded block below runs only after that.
        super.onViewCreated(view, savedInstanceState)
        // Guards setDisableTouch so it runs once per fragment instance, not again when the view is
        // recreated, for example after returning from the back stack.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }

}
