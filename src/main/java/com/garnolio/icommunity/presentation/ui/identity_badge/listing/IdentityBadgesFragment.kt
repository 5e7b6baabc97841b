/*
 * Shows the identity badge listing screen as Compose content hosted in a fragment. onCreateView
 * passes a ComposeView to setComposeView; its content reads language and status state from the
 * activity-scoped view model, wraps the screen in ICommunityTheme and a Scaffold, and renders
 * IdentityBadgesView after handing it that view model and a NavController. onResume reapplies
 * toolbar and status bar setup, and onViewCreated sets the attached flag and calls
 * setDisableTouch.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.listing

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.MutableState
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import oh.ToolbarUtils
import com.garnolio.icommunity.presentation.base.BaseFragment

class IdentityBadgesFragment : BaseFragment() {

    /**
     * Assigned only inside composition, so reading it before setContent first composes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState
    /**
     * Each new composition, such as after view recreation, replaces this with a fresh state that
     * starts at false.
     */
    private lateinit var showDialog: MutableState<Boolean>
    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance and
     * its state outlives this fragment's view.
     */
    private val viewModel: IdentityBadgeViewModel by activityViewModels()
    /**
     * Tied to the fragment's lifecycleScope, not the view's, so its coroutines are cancelled only
     * when the fragment itself is destroyed.
     */
    private val snackbarController = SnackBarController(lifecycleScope)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setComposeView {
            ComposeView(requireContext()).apply composeView@{
                setContent {
                    val languageState = remember { viewModel.languageState }
                    val statusState = remember { viewModel.statusState }
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember {
                        mutableStateOf(false)
                    }

                    // Runs during composition, so the status is copied into statusLiveData again
                    // on every recomposition that reaches this line.
                    statusLiveData.value = statusState.value

                    ICommunityTheme(
                        language = languageState.value,
                        status = statusState.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(scaffoldState = scaffoldState,
                            snackbarHost = {
                            }) { padding ->
                            Surface(
                                modifier = Modifier.padding(padding),
                                color = MaterialTheme.colors.background) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        IdentityBadgesView().apply {
                                            this.viewModel = this@IdentityBadgesFragment.viewModel
                                            // The lookup walks up the view hierarchy from the
                                            // ComposeView, so it works only when that view sits
                                            // inside a navigation host.
                                            navController = this@composeView.findNavController()
                                            // Throws if the fragment is no longer attached.
                                            requireActivity()
                                        }.IdentityBadgesView()
                                    }

                                    if (showDialog.value) {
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
        // Called on every resume rather than once, so the setup is reapplied each time the
        // fragment returns to the foreground.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached stays true across view recreation, so setup guarded by it runs once per fragment
        // instance.
        if (!attached) {
            attached = true
        }
        // Sits outside the attached check, so it runs on every view creation.
        setDisableTouch()
    }
}
