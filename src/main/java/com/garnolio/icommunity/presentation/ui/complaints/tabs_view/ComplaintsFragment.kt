/*
 * Shows the complaints screen as Compose content inside a fragment and reacts to validation events
 * from the shared view model with a snackbar, an info dialog or navigation. onCreateView builds
 * the theme, scaffold, complaints content and optional dialog, and assigns scaffoldState and
 * showDialog during composition. The observer registered in onViewCreated reads those same fields,
 * so composition must have run before an event arrives. On view creation, pending request data
 * flagged in preferences is also reset once.
 */
package com.garnolio.icommunity.presentation.ui.complaints.tabs_view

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.complaints.ComplaintsBaseFragment
import app.complaints.NavigateToAddNewComplaintArgs
import com.garnolio.icommunity.domain.complaints.categories.ComplaintsCategoriesItems
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.ToolbarUtils

class ComplaintsFragment : ComplaintsBaseFragment() {

    private val viewModel: ComplaintsViewModel by viewModels()
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Both lateinit fields are assigned only inside setContent, so reading them before the first
     * composition throws UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView{
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state object across recompositions, and reading its
                    // value below makes the theme recompose when the language changes.
                    val isRtl = remember {
                        viewModel.language
                    }

                    val isLightTheme = remember {
                        viewModel.status
                    }
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember{ mutableStateOf(false) }
                    // Runs on each composition of this block, so statusLiveData follows the
                    // current theme status.
                    statusLiveData.setValue(isLightTheme.value)
                    ICommunityTheme(
                        isRtl.value,
                        isLightTheme.value,
                        scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            // draws nothing; only requires the scaffold state to be initialised
                            snackbarHost = { scaffoldState }
                        ) {
                            Surface(modifier = Modifier.padding(it),
                                color = MaterialTheme.colors.background) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // A fresh ComplaintsView is built on each recomposition of
                                        // this Column and gets the fragment's view model and nav
                                        // controller before Content is drawn.
                                        ComplaintsView().apply {
                                            viewModel = this@ComplaintsFragment.viewModel
                                            navController = findNavController()
                                        }.Content()
                                    }

                                    // The dialog stays in composition while showDialog is true,
                                    // and both the action button and dismissal set it back to
                                    // false.
                                    if(showDialog.value){
                                        val title = viewModel.resourceProvider.getString(R.string.access_denied)
                                        // Requires errorMessage to hold a non-null String when the
                                        // dialog opens.
                                        val unitName = viewModel.errorMessage.value as String
                                        val msg = viewModel.resourceProvider.getString(R.string.okay)
                                        SimpleInfoDialog(
                                            infoText = title,
                                            subtitle = unitName,
                                            color = MaterialTheme.colors.error,
                                            actionText = msg,
                                            onActionClick = { showDialog.value = false },
                                            onDismiss = { showDialog.value = false},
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

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar and status bar are set again when the user returns
        // from another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) attached = true
        setDisableTouch()

        // Each event pairs a key with a flag. With "property", false shows a snackbar asking to
        // select a unit and true does nothing. With "unit_delivery_status", true navigates with
        // the selected category and unit and false opens the dialog. Any other key is ignored.
        viewModel.validationEvent.observe(viewLifecycleOwner) { result ->
            val isUnit = result.first
            val bool = result.second
            if(isUnit == "property"){
                if(!bool) snackBarController.showSnackbar(
                    scaffoldState,
                    viewModel.resourceProvider.getString(R.string.services_select_unit),
                    ""
                )
            }else if(isUnit == "unit_delivery_status"){
                // For example, an event of ("unit_delivery_status", false) sets showDialog, and
                // the dialog then shows the view model's error message.
                if(bool){
                    val action = findNavController()
                    val complaintsCategoriesItems = viewModel.selectedCategory.value
                    val unit = viewModel.selectedUnit.value
                    action.navigate(
                        NavigateToAddNewComplaintArgs(complaintsCategoriesItems, unit)
                    )
                } else showDialog.value = true
            }}

        // A null or empty value skips the reset. Otherwise the flag is cleared right after the
        // reset, so the reset runs only once.
        if (viewModel.preferenceHelper.clearRequestData?.isNotEmpty() == true) {
            viewModel.resetRequestData()
            viewModel.preferenceHelper.setOrClearRequestData(false)
        }
    }
}
