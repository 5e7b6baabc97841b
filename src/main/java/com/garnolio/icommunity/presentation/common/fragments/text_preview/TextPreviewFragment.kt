/*
 * Hosts a Compose screen inside a fragment. onCreateView builds a ComposeView through the base
 * class's setComposeView, themes it by the view model's selected language, and places a
 * TextPreviewView, wired to this fragment's view model, in a Scaffold column. scaffoldState and
 * snackbarVisible are assigned only during the first composition.
 */
package com.garnolio.icommunity.presentation.common.fragments.text_preview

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
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import androidx.navigation.Navigation
import com.garnolio.icommunity.presentation.base.BaseFragment

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class TextPreviewFragment : BaseFragment() {

    /**
     * viewModels() scopes the instance to this fragment, so it outlives configuration changes and
     * is handed to the embedded view below.
     */
    val viewModel: TextPreviewViewModel by viewModels()

    /**
     * lateinit, so reading it before onCreateView's content has composed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var snackbarVisible: MutableState<Boolean>

    lateinit var scaffoldState: ScaffoldState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return setComposeView {
            val rootView = ComposeView(requireContext())
            rootView.setContent {
                // remember caches the reference from the first composition; later reads go through
                // .value on that same object.
                val selectedLanguage = remember { viewModel.selectedLanguage }
                // The field is reassigned on every recomposition, but rememberScaffoldState hands
                // back the same instance each time.
                scaffoldState = rememberScaffoldState()
                snackbarVisible = remember { mutableStateOf(false) }

                ICommunityTheme(language = selectedLanguage.value, scaffoldState = scaffoldState) {
                    Scaffold(scaffoldState = scaffoldState, snackbarHost = { scaffoldState }, content = {
                        Surface(modifier = Modifier.padding(it), color = MaterialTheme.colors.background) {
                            Box(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // A fresh view object is built on each recomposition of this
                                    // Column, so its viewModel must be set before
                                    // TextPreviewViewCompose runs.
                                    val view = TextPreviewView()
                                    view.viewModel = viewModel
                                    Navigation.findNavController(rootView)
                                    requireActivity()
                                    view.TextPreviewViewCompose()
                                }
                            }
                        }
                    })
                }
            }
            // This is the value the lambda returns to setComposeView.
            rootView
        }
    }
}
