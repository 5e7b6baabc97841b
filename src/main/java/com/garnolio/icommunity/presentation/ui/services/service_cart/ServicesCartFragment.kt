/*
 * Shows the services cart as a Compose screen hosted in a fragment, reading language and status
 * from a ServicesViewModel shared with the hosting activity. onCreateView builds a ComposeView
 * whose content copies the current status into statusLiveData, then nests ServicesCartView inside
 * the app theme, a Scaffold, a surface, a full-size box and a column. onViewCreated sets the
 * attached flag and then calls setDisableTouch.
 */
package com.garnolio.icommunity.presentation.ui.services.service_cart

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.presentation.base.BaseFragment
import oh.MutableBooleanLiveData as StatusLiveData

class ServicesCartFragment : BaseFragment() {
    /**
     * Scoped to the activity, so every fragment of that activity using ServicesViewModel sees the
     * same cart state, and it outlives this fragment's view.
     */
    private val viewModel by activityViewModels<ServicesViewModel>()

    /**
     * Assigned only during composition, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState

    private val snackBarController: SnackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView built in the lambda goes to setComposeView, and its result is returned
        // as the fragment's root view.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    val languageState = remember { viewModel.languageState }
                    // remember keeps the same holders across recompositions, and the .value reads
                    // below fetch current values, so each run of this block copies the status into
                    // statusLiveData and passes it to the theme.
                    val statusState = remember { viewModel.statusState }

                    // Reassigned on every recomposition, but rememberScaffoldState returns the
                    // same instance each time, so the field, the theme and the Scaffold all share
                    // one state.
                    scaffoldState = rememberScaffoldState()

                    (statusLiveData as StatusLiveData).value = statusState.value

                    ICommunityTheme(
                        languageState.value, statusState.value, scaffoldState,
                        content = {
                            Scaffold(
                                scaffoldState = scaffoldState,
                                snackbarHost = {
                                    // Only requires the scaffold state to be initialized; no host is shown
                                    scaffoldState
                                }, content = {

                                    Surface(color = MaterialTheme.colors.background) {
                                        Box(
                                            modifier = Modifier.fillMaxSize(),
                                            contentAlignment = Alignment.TopStart
                                        ) {
                                            Column(
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.CenterHorizontally
                                            ) {

                                                // findNavController searches the ComposeView's view
                                                // tree and throws if it finds no navigation host, so
                                                // it is called here during composition, once the
                                                // view is attached.
                                                ServicesCartView(
                                                    viewModel = viewModel,
                                                    navController = this@apply.findNavController()
                                                ).Content()
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is only set here; setDisableTouch() below runs on every view creation whether or not
        // attached was already true, so data reloads each time the view is recreated.
        if (!attached) {
            attached = true
        }

        setDisableTouch()
    }

}
