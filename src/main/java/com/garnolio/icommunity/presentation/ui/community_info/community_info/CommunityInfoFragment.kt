/*
 * Hosts a Compose screen that lists community info sections (contacts, guidelines, maps), each
 * shown or hidden by the view model's community settings. Tapping a section sends its
 * CommunityInfoType to the view model. The fragment observes the view model's communityInfoData,
 * and each non-null pair it receives opens WebViewActivity with that pair's title and URL. Each
 * time the fragment resumes, it sets up the toolbar and status bar again.
 */
package com.garnolio.icommunity.presentation.ui.community_info.community_info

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
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.communityinfo.CommunityInfoFragmentBase
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.CommunityInfoType
import oh.ToolbarUtils
import launcher.launchActivity

class CommunityInfoFragment : CommunityInfoFragmentBase() {

    /**
     * Scoped to this fragment through viewModels(), so it lasts across configuration changes.
     */
    private val viewModel: CommunityInfoViewModel by viewModels()
    /**
     * Built when the fragment is constructed, using lifecycleScope, which is cancelled when the
     * fragment is destroyed.
     */
    private val snackBarController: SnackBarController = SnackBarController(lifecycleScope)
    /**
     * Both lateinit fields are set only inside setContent, so reading them before the first
     * composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember returns the same object on each recomposition, so the view model's
                    // property is read only on the first composition.
                    val language = remember {
                        viewModel.selectedLanguage
                    }

                    val status = remember {
                        viewModel.status
                    }

                    scaffoldState = rememberScaffoldState()
                    // No keys are given, so the flag lasts across recompositions but starts again
                    // at false when a new composition is created.
                    showDialog = remember(
                    ) {
                        mutableStateOf(false)
                    }


                    // Copies the current status value into statusLiveData each time this content
                    // recomposes.
                    status.apply {
                        statusLiveData.value = value
                    }

                    ICommunityTheme(
                        language.value,
                        status.value,
                        scaffoldState,
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState
                            },
                        ) {
                            // Applies the Scaffold's inner padding so the content does not sit
                            // under the scaffold's bars.
                            Surface(
                                modifier = Modifier.padding(it),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // The three settings are read again on each recomposition,
                                        // and each flag controls whether its section is shown. The
                                        // callback passes the chosen type straight to
                                        // onTriggerEvent.
                                        CommunityInfoView().CommunityInfoView(
                                            viewModel.communitySettings.showContacts(),
                                            viewModel.communitySettings.showGuidelines(),
                                            viewModel.communitySettings.showMaps(),
                                            { communityInfoType: CommunityInfoType ->
                                                viewModel.onTriggerEvent(communityInfoType)
                                            }
                                        )
                                    }

                                    // The dialog state is read, but no dialog is shown for it here.
                                    showDialog.value
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs again on every return to the foreground, for example after WebViewActivity closes, so
     * the toolbar and status bar are restored.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block runs only while attached is false, and setting it right away makes later calls
        // skip the setup.
        if (attached.not()) {
            attached = true
            setDisableTouch()
            // Observing with viewLifecycleOwner removes the observer when this view is destroyed.
            viewModel.communityInfoData.observe(viewLifecycleOwner) { resourceDataPair ->
                resourceDataPair?.also {
                    // first is the loaded resource, whose content.template_url becomes the URL,
                    // and second is the title. If content is null, the URL is null.
                    requireActivity().launchActivity(
                        WebViewActivity::class.java,
                        bundleOf(
                            "type" to "web_preview",
                            "title" to resourceDataPair.second,
                            "url" to resourceDataPair.first?.content?.template_url,
                        )
                    )
                    // Opened once: a new observer (after a rotation) finds null, not this pair.
                    viewModel.communityInfoData.value = null
                }

            }
        }
    }
}
