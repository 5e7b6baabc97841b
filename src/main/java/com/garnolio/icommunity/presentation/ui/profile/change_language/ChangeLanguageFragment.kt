/*
 * Hosts a Compose screen in a fragment that shows ChangeLanguageView and restarts the activity
 * when the view model reports a language change. The composition reads selectedLanguage and status
 * from ChangeLanguageViewModel, passes them to ICommunityTheme, and gives the same view model to
 * ChangeLanguageView. Once the view exists, onViewCreated sets the toolbar and starts observing
 * languageChanged; onResume sets the status bar and toolbar again on every resume.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_language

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import androidx.navigation.findNavController
import oh.ToolbarUtils

class ChangeLanguageFragment : BaseFragment() {
    /**
     * The view model is created on first read through the getter below and is scoped to this
     * fragment.
     */
    private val viewModelLazy =
        viewModels<ChangeLanguageViewModel>()
    /**
     * Assigned only during the first composition, so reading it before setContent has composed
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>
    /**
     * Bound to the fragment's lifecycleScope, not the view's, so it lives as long as the fragment.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    private val viewModel: ChangeLanguageViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).also { composeView ->
                composeView.setContent {
                    // remember keeps the view model's state holders across recompositions; reading
                    // .value below subscribes this scope to them.
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    // Reassigned on each recomposition, but rememberScaffoldState keeps returning
                    // the same instance.
                    scaffoldState = rememberScaffoldState()
                    // Republishes the status into statusLiveData whenever status changes, because
                    // reading status.value here triggers recomposition.
                    statusLiveData.value = status.value
                    showDialog = remember { mutableStateOf(false) }

                    ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState }
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.primary
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column {
                                        // A new view is built whenever this column recomposes, and
                                        // its viewModel must be set before Content() is called.
                                        val changeLanguageView = ChangeLanguageView()
                                        changeLanguageView.viewModel = viewModel
                                        composeView.findNavController()
                                        changeLanguageView.Content()
                                    }
                                    // Reading the state subscribes this scope to its changes
                                    showDialog.value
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
        ToolbarUtils.setupStatusBar(this)
        ToolbarUtils.setupToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only turns the flag on; it stays true for later view creations.
        if (!attached) {
            attached = true
        }
        setupView()
        initObservers()
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.languageChanged.observe(viewLifecycleOwner) {
            if (it) {
                // recreate() rebuilds the activity and this fragment; a false value is ignored.
                requireActivity().recreate()
            }
        }
    }

    private fun setupView() {
        ToolbarUtils.setupToolbar(this)
    }
}
