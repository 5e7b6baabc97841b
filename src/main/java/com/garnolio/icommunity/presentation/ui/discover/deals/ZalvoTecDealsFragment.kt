/*
 * Shows a Compose deals screen inside a fragment. onCreateView returns a ComposeView whose content
 * builds a themed Scaffold and, inside it, a new ZalvoTecDealsView that gets the fragment's nav
 * controller and view model before its composable runs. scaffoldState and isLoading are only
 * assigned once SetInnerContent composes. onViewCreated calls setDisableTouch only while the
 * inherited attached flag is false.
 */
package com.garnolio.icommunity.presentation.ui.discover.deals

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.zalvotec.ZalvoTecDealsFragmentBase
import com.garnolio.icommunity.presentation.ui.discover.DiscoverViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import oh.ToolbarUtils

class ZalvoTecDealsFragment : ZalvoTecDealsFragmentBase() {


    /**
     * Reading this or isLoading before the first composition throws, because both lateinit fields
     * are assigned only inside SetInnerContent.
     */
    lateinit var scaffoldState : ScaffoldState
    lateinit var isLoading : MutableState<Boolean>
    /**
     * Scoped to this fragment and created lazily, on first access at the assignment to the view's
     * viewModel.
     */
    private val viewModel: DiscoverViewModel by viewModels()

    @Composable
    private fun SetInnerContent() {
        scaffoldState = rememberScaffoldState()
        // remember keeps one MutableState, starting at false, across recompositions. Each pass
        // only writes the same instance back to the field.
        isLoading = remember { mutableStateOf(false) }
        ICommunityTheme(scaffoldState = scaffoldState) {
            // The snackbar host only reads the scaffold state; no custom snackbar is drawn.
            Scaffold(scaffoldState = scaffoldState, snackbarHost = { scaffoldState }) { contentPadding ->
                Surface(Modifier.padding(contentPadding), color = MaterialTheme.colors.background) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column {
                            // A fresh view object is built on every pass. Both properties are set
                            // before ZalvoTecDealsViewCompose is called, so they are in place when
                            // it runs.
                            with(ZalvoTecDealsView()) {
                                // findNavController walks up from this fragment to its
                                // NavHostFragment.
                                navController = NavHostFragment.findNavController(this@ZalvoTecDealsFragment)
                                this.viewModel = this@ZalvoTecDealsFragment.viewModel
                                ZalvoTecDealsViewCompose()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    SetInnerContent()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar and status bar are set again after returning to
        // this screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag lives on the fragment, not the view, so setDisableTouch runs only the first
        // time even when the view is created again.
        if(!attached)// can only do it once!!!
        {
            attached = true
            setDisableTouch()
        }
    }

}
