/*
 * Hosts the image preview screen as Compose content inside a fragment. onCreateView hands a
 * ComposeView factory to setComposeView. That view's content reads the language and status from
 * the view model, copies the status into statusLiveData, and wraps an ImagePreviewView in the app
 * theme and a Scaffold. scaffoldState and showDialog are lateinit and are assigned only during
 * composition, so reading them before setContent has composed throws
 * UninitializedPropertyAccessException.
 */
package com.garnolio.icommunity.presentation.common.fragments.image_preview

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
import androidx.navigation.findNavController
import imagepreview.ImagePreviewBaseFragment
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme

class ImagePreviewFragment : ImagePreviewBaseFragment() {

    /**
     * viewModels() scopes this to the fragment, so the same instance is handed to every
     * ImagePreviewView built below.
     */
    private val viewModel: ImagePreviewViewModel by viewModels()
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    // This runs again on every recomposition, but rememberScaffoldState returns
                    // the remembered instance, so the field keeps pointing at one state.
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false) }
                    // Runs each time this content recomposes, copying the view model's current
                    // status value into statusLiveData.
                    statusLiveData.value = status.value

                    ICommunityTheme(
                        language = selectedLanguage.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState }
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // The viewModel and navController properties are set
                                        // before the composable function is invoked on this
                                        // instance.
                                        val imagePreviewView = ImagePreviewView()
                                        imagePreviewView.viewModel = viewModel
                                        imagePreviewView.navController = findNavController()
                                        imagePreviewView.ImagePreviewView()
                                    }
                                    if (showDialog.value) {}
                                }

                            }
                        }
                    }
                }
            }
        }
    }
}
