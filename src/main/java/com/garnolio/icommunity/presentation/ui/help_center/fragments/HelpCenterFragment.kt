/*
 * Hosts a Compose help center screen inside a fragment and feeds it a template URL from loaded
 * community info. onCreateView builds the composable tree, and onViewCreated registers an observer
 * on viewModel.communityInfo and then sends LoadCommunityInfo. A SUCCESS result writes into
 * templateUrl, which the composition reads, so the new URL reaches HelpCenterView on
 * recomposition. Error results go to a snackbar through scaffoldState, which exists only once
 * composition has run.
 */
package com.garnolio.icommunity.presentation.ui.help_center.fragments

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
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.help_center.HelpCenterEvent
import com.garnolio.icommunity.presentation.ui.help_center.HelpCenterViewModel
import com.garnolio.icommunity.presentation.ui.help_center.views.HelpCenterView
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import androidx.navigation.Navigation
import androidx.lifecycle.lifecycleScope

internal class HelpCenterFragment : BaseFragment() {

    private val viewModel by viewModels<HelpCenterViewModel>()

    private lateinit var visibleState: MutableState<Boolean>

    private lateinit var scaffoldState: ScaffoldState

    /**
     * Snackbar jobs are launched in the fragment's lifecycleScope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Starts empty, so HelpCenterView receives "" until a SUCCESS result arrives; because
     * composition reads it, each write triggers recomposition.
     */
    val templateUrl: MutableState<String> = mutableStateOf("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state objects across recompositions, so the view
                    // model's language and status are read only on the first composition.
                    val language = remember { viewModel.language }
                    val status = remember { viewModel.status }

                    // Reassigned on every composition; the communityInfo observer reads this
                    // lateinit field, so it must run after the first composition.
                    scaffoldState = rememberScaffoldState()
                    visibleState = remember {
                        mutableStateOf(false)
                    }
                    // Copies the current status into statusLiveData each time this block
                    // recomposes, for example after apiStatus changes status.
                    statusLiveData.value = status.value
                    ICommunityTheme(
                        language = language.value,
                        status = status.value,
                        scaffoldState = scaffoldState,
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState },
                            content = { padding ->
                                Surface(
                                    modifier = Modifier.padding(padding),
                                    color = MaterialTheme.colors.background,
                                ) {
                                    Box(
                                        Modifier.fillMaxSize(),
                                    ) {
                                        Column {
                                            // Navigation.findNavController is resolved from this
                                            // ComposeView during composition, so the view must sit
                                            // under a navigation host when it composes.
                                            HelpCenterView(
                                                findNavController = Navigation.findNavController(this@apply),
                                                apiStatus = { status.value = it },
                                                mUrl = templateUrl.value
                                            )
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is only ever switched on here, never reset.
        if (!attached) {
            attached = true
        }

        setDisableTouch()

        // Tied to viewLifecycleOwner, so updates stop when the fragment's view is destroyed and
        // resume with a new view.
        viewModel.communityInfo.observe(viewLifecycleOwner) {
            when (it?.status) {
                Status.ERROR, Status.POST_INVALID -> {
                    val errorMessage = it.message!!
                    // scaffoldState is only set once composition has run; an error result that
                    // arrives before that is not shown as a snackbar.
                    if (::scaffoldState.isInitialized) {
                        snackBarController.showSnackbar(
                            scaffoldState,
                            errorMessage,
                            viewModel.context.getString(R.string.okay)
                        )
                    }
                }

                Status.SUCCESS -> {
                    // Kotlin's toString on a null receiver gives the text "null", so when data,
                    // content or template_url is null, templateUrl becomes "null" rather than
                    // staying empty.
                    templateUrl.value = it.data?.content?.template_url.toString()
                }
                else -> {}
            }
        }

        // Sent after the observer is registered, so the loaded result reaches the when branches
        // above.
        viewModel.onEvent(HelpCenterEvent.LoadCommunityInfo)
    }
}
