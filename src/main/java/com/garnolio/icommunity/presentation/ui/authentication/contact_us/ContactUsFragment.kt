/*
 * Renders the contact-us screen as a Compose tree hosted in a fragment view. Inside setContent it
 * reads the view model's language and status states, copies the status into statusLiveData, and
 * wraps ContactUsView in ICommunityTheme and a Scaffold. The Scaffold's state is held in a public
 * field. ContactUsView gets a NavController looked up from the ComposeView itself. onResume
 * refreshes the toolbar and status bar, and onViewCreated calls setDisableTouch only while
 * attached is false.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import androidx.navigation.Navigation
import com.garnolio.icommunity.presentation.base.BaseFragment
import oh.MutableBooleanLiveData
import oh.ToolbarUtils

class ContactUsFragment: BaseFragment() {

    /**
     * Both lateinit fields are assigned only during the first composition, so reading them before
     * setContent runs throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>
    private val viewModel: ContactUsViewModel by viewModels()

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {

                // remember keeps the same state object across recompositions, and reading its
                // value below subscribes this composition to language changes.
                val changed = remember { viewModel.selectedLanguageState }
                val selectedTheme = remember { viewModel.statusState }

                // This runs on every recomposition, but rememberScaffoldState hands back the same
                // instance each time, so the field keeps pointing at one scaffold state.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }

                // This assignment happens during composition, so it repeats whenever
                // selectedTheme.value changes and keeps statusLiveData in step with the view
                // model.
                statusLiveData.value = selectedTheme.value

                ICommunityTheme(changed.value, selectedTheme.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState },
                        content = {
                            Surface(
                                color = MaterialTheme.colors.background
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize()
                                ) {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The NavController is found by walking up the view tree
                                        // from the ComposeView. This succeeds only once the view
                                        // is attached below a navigation host, and throws
                                        // IllegalStateException otherwise.
                                        ContactUsView(Navigation.findNavController(this@apply))
                                    }

                                    // Read so that the box recomposes when the dialog state changes
                                    showDialog.value
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the back stack.
        ToolbarUtils.refreshToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment views can be recreated when returning from the back stack; the flag limits
        // setDisableTouch to the first creation of the view.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }
}
