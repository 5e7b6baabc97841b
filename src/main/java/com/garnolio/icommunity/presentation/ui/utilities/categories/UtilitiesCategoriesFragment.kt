package com.garnolio.icommunity.presentation.ui.utilities.categories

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import toolbar.ToolbarUtils

class UtilitiesCategoriesFragment : BaseFragment() {

    private val viewModel: UtilitiesCategoriesViewModel by viewModels()
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Assigned only inside composition, so it is uninitialized until setContent first runs; the
     * utilitiesResult observer reads it and relies on composition having happened before a failure
     * is posted.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return wrapView {
            val composeView = ComposeView(requireContext())
            composeView.setContent {
                // Held with remember so the same state object is read across recompositions and
                // updates to its value drive the theme.
                val languageState = remember {
                    viewModel.selectedLanguage
                }

                val statusState = remember {
                    viewModel.status
                }

                scaffoldState = rememberScaffoldState()
                // Keyed on dialogKey and the current status, so any change to either recreates the
                // state and the dialog flag drops back to false.
                showDialog = remember(dialogKey, statusState.value) {
                    mutableStateOf(false)
                }

                ICommunityTheme(languageState.value, statusState.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        },
                        content = { padding ->
                            Surface(
                                modifier = Modifier.padding(padding),
                                color = MaterialTheme.colors.surface
                            ) {

                                Box(
                                    modifier = Modifier.fillMaxSize()
                                ) {
                                    Column {
                                        // A new UtilitiesCategoriesView is built on every
                                        // recomposition of this column, sharing the fragment's
                                        // view model.
                                        val view = UtilitiesCategoriesView()
                                        view.viewModel = viewModel
                                        // The nav controller is looked up from the ComposeView,
                                        // which resolves only once that view is attached inside a
                                        // navigation host.
                                        view.navController = composeView.findNavController()
                                        view.Content()

                                        if (showDialog.value) {
                                        }
                                    }
                                }
                            }
                        },
                    )
                }
            }
            return@wrapView composeView
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isViewReady) {
            isViewReady = true
        }

        setupViews()

        viewModel.utilitiesResult.observe(viewLifecycleOwner) { newResults ->
            if (newResults != null && (newResults.status == Status.FAILED || newResults.status == Status.ERROR)) {
                // Shown only for FAILED or ERROR results; message is asserted non-null, so such a
                // result without a message throws here.
                snackBarController.showSnackBar(
                    snackBarState = scaffoldState,
                    content = newResults.message!!,
                    okText = getString(R.string.ok)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is reset before being updated so that settings left by the previous screen
        // are cleared first.
        ToolbarUtils.resetToolbar(this)
        ToolbarUtils.updateToolbar(this)
    }

}
