package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import oh.ToolbarUtils

/**
 * The account setup destination (accountSetupFragment): the Emaar first login's identity
 * documents, drawn by AccountSetupView with its view model.
 */
class AccountSetupFragment : BaseFragment() {
    /**
     * viewModels scopes the view model to this fragment, so it survives configuration changes.
     */
    private val viewModel by viewModels<AccountSetupViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // These are the view model's own state objects. Reading .value below makes the
                    // content recompose when they change.
                    val language = remember { viewModel.selectedLanguageState }
                    val status = remember { viewModel.statusState }
                    // Copied into statusLiveData on every recomposition of this block, so it
                    // always holds the latest status.
                    statusLiveData.value = status.value
                    ICommunityTheme(language.value, status.value) {
                        // The view model is set before AccountSetupView() runs, because its click
                        // actions read view.viewModel.
                        AccountSetupView().also { it.viewModel = viewModel }.AccountSetupView()
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the toolbar and status bar come back after returning from
        // another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }
}
