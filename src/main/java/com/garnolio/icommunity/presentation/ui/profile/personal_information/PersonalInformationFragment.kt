/*
 * Hosts the personal-information screen as a Compose UI inside a fragment. onCreateView builds a
 * ComposeView that reads language and status from the view model, applies the app theme and a
 * Scaffold, and renders a PersonalInformationView wired to the same view model and the host
 * activity. onResume hides and then refreshes the toolbar. onViewCreated observes the view model's
 * result, and a successful result carrying data shows a toast and navigates back.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.profile.information.HiltPersonalInformationFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import oh.ToolbarUtils

@Suppress("NAME_SHADOWING")
class PersonalInformationFragment : HiltPersonalInformationFragment() {
    /**
     * Created lazily by viewModels() and scoped to this fragment, so the composable view and the
     * result observer share one instance.
     */
    private val viewModel: PersonalInformationViewModel by viewModels()
    /**
     * Assigned only during composition, so reading it before setContent has composed throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            val context = requireContext()
            val view = ComposeView(context)
            view.setContent {
                // remember keeps the same state holder across recompositions, and the delegated
                // read subscribes this content to its changes.
                val language by remember { viewModel.language }
                val status by remember { viewModel.status }
                scaffoldState = rememberScaffoldState()
                // Keyed on statusLiveData and status, so a change in either replaces the flag with
                // a new state that starts at false.
                showDialog = remember(statusLiveData, status) {
                    mutableStateOf(false)
                }
                val isLogoutPressed = remember {
                    mutableStateOf(false)
                }
                val getStatus = remember {
                    mutableStateOf(false)
                }
                ICommunityTheme(language = language, status = status, scaffoldState = scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        },
                        content = {
                            Surface(color = MaterialTheme.colors.background) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // A new instance is built on every recomposition of this
                                        // Column, and its viewModel and activity must be set
                                        // before its composable is called below.
                                        val personalInformationView = PersonalInformationView()
                                        personalInformationView.viewModel = viewModel
                                        view.findNavController()
                                        personalInformationView.activity = requireActivity()
                                        personalInformationView.PersonalInformationView()
                                        if (showDialog.value) {
                                        }
                                    }

                                }
                            }
                        })
                }
            }
            view
        }
    }

    override fun onResume() {
        super.onResume()
        ToolbarUtils.hideToolbar(this)
        ToolbarUtils.refreshToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the flag on the first view creation; later calls leave it true.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            // Both conditions must hold, so any other status, or SUCCESS with null data, leaves
            // the screen unchanged.
            if (it.status == Status.SUCCESS && it.data != null) {
                ToolbarUtils.showToast(requireContext(), getString(R.string.update_personal_info))
                findNavController().navigateUp()
            }
        }
    }
}
