/*
 * Hosts the shop tab as a Compose screen inside a fragment. onCreateView hands a ComposeView to
 * the inherited setComposeView. Its content reads the view model's selected language and status,
 * posts the status to the inherited statusLiveData, and wraps ShopView in the app theme and a
 * Scaffold. scaffoldState and showDialog are set during composition, so reading them before
 * setContent first composes throws UninitializedPropertyAccessException. On resume the fragment
 * sets up the toolbar and shows the activity's bottom navigation.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.shop.HiltShopFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import dagger.hilt.android.AndroidEntryPoint
import oh.MutableBooleanLiveData as StatusLiveData
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import oh.ToolbarUtils

@AndroidEntryPoint
class ShopFragment : HiltShopFragment() {

    lateinit var scaffoldState: ScaffoldState

    lateinit var showDialog: MutableState<Boolean>

    /**
     * viewModels() ties the view model to this fragment and creates it lazily on first access, so
     * the same instance backs every recomposition.
     */
    val viewModel: ShopViewModel by viewModels()

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the holder returned on the first composition, so a holder the
                    // view model replaces later would not be seen here.
                    val selectedLanguageState = remember { viewModel.selectedLanguage }
                    val statusState = remember { viewModel.status }

                    // rememberScaffoldState returns the same state across recompositions, so
                    // reassigning the field each pass keeps the same object.
                    scaffoldState = rememberScaffoldState()

                    // The dialog flag starts false and survives recomposition but not recreation
                    // of the view.
                    showDialog = remember { mutableStateOf(false) }

                    (statusLiveData as StatusLiveData).postValue(statusState.value)

                    // The theme receives the language and status values read during this
                    // composition.
                    ICommunityTheme(
                        language = selectedLanguageState.value,
                        status = statusState.value,
                        scaffoldState = scaffoldState,
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                // No snackbar is shown on this screen yet.
                                scaffoldState
                            },
                            content = {
                                Surface(color = MaterialTheme.colors.background) {
                                    Box(modifier = Modifier.fillMaxSize()) {
                                        Column {
                                            ShopView()
                                        }

                                        if (showDialog.value) {
                                            // No dialog is shown on this screen yet.
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on every return to the fragment, so the toolbar and bottom navigation are restored
     * after other screens change them.
     */
    override fun onResume() {
        super.onResume()

        ToolbarUtils.setupToolbar(this)
        (activity as? MainActivity)?.bottomNavigationView?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The attached flag limits setDisableTouch to the first view creation while the flag is
        // false, even if the view is recreated.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }
}
