/*
 * Hosts the requests attachments screen as a Compose UI inside a fragment that shares its
 * RequestsViewModel with the rest of the activity. onCreateView builds a ComposeView whose content
 * reads language and status from the view model, wraps them in ICommunityTheme and a Scaffold, and
 * hands the view model, nav controller and activity to an AttachmentsView. On every recomposition
 * the status is mirrored into the base class's statusLiveData. onViewCreated then marks the
 * fragment attached and calls setDisableTouch.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.imagepreview.AttachmentsFragmentBase
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme

class AttachmentsFragment : AttachmentsFragmentBase() {

  /**
   * Scoped to the activity, so this fragment and others in the same activity share one instance,
   * which outlives fragment recreation.
   */
  val viewModelDelegate: RequestsViewModel by activityViewModels()

  // Created on each composition; shared by the theme and the Scaffold.
  lateinit var scaffoldState: ScaffoldState

  init {
    SnackBarController(lifecycleScope)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    group: ViewGroup?,
    bundle: Bundle?
  ): View? = setComposeView {
    ComposeView(requireContext()).apply {
      setContent {
        // States
        var language by remember { viewModelDelegate.languageState }
        var status by remember { viewModelDelegate.statusState }
        // rememberScaffoldState keeps one instance across recompositions; the field is only set
        // once content first composes, so reading it earlier throws.
        scaffoldState = rememberScaffoldState()
        // Copies the view-model status into the base class's statusLiveData on each recomposition,
        // which setDisableTouch then reacts to.
        statusLiveData.value = status
        var isReady by remember { mutableStateOf(false) }
        var isReportVisible by remember { mutableStateOf(false) }

        ICommunityTheme(
          language = language,
          status = status,
          scaffoldState = scaffoldState
        ) {
          Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { scaffoldState.snackbarHostState }
          ) {
            Surface(
              modifier = Modifier.padding(it),
              color = MaterialTheme.colors.background
            ) {
              Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
              ) {
                Column {
                  // A new AttachmentsView is built on each recomposition of this Column, and all
                  // three properties are set before AttachmentsViewCompose is called.
                  val attachmentsView = AttachmentsView()
                  attachmentsView.viewModel = viewModelDelegate
                  // Resolves the NavController by walking up from the ComposeView; this throws if
                  // no navigation host is among its ancestors.
                  attachmentsView.navController = this@apply.findNavController()
                  attachmentsView.fragmentManager = requireActivity()
                  attachmentsView.AttachmentsViewCompose()
                }
              }
            }
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    // Setting the flag only when it is false leaves it unchanged on repeated view creation.
    if (attached.not()) attached = true
    setDisableTouch()
  }
}
