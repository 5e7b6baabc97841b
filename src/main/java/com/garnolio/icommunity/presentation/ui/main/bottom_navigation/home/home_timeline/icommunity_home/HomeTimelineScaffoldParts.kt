/*
 * Builds the three scaffold slots of the home timeline fragment (snackbar host, shortcuts button
 * and body) from fragment state and MutableStates passed in by the caller. The button, the
 * back-press callback and the body's shade share multiFabState, so any of them can fold the
 * shortcuts and the others follow on recomposition. postPairState holds the post whose deletion
 * waits for confirmation, and the body resets it to (false, empty PostItem) on every exit from the
 * dialog.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.presentation.components.multifab.MultiFabState
import com.garnolio.icommunity.presentation.components.snackbar.DefaultSnackBar
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.UpdateDialog
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineView
import com.garnolio.pre.R
import oh.ToolbarUtils

/** Snackbar host of the home timeline; it shows the snackbars of the fragment's scaffold. */
@Composable
internal fun HomeTimelineSnackbarHostContent(fragment: HomeTimelineFragment) {
    // Dismissing acts only on the snackbar shown now; the safe call covers the moment when none is
    // showing.
    DefaultSnackBar(
        snackbarHostState = fragment.scaffoldState.snackbarHostState,
        onDismiss = { fragment.scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() }
    )
}

/**
 * The shortcuts button of the home timeline. Tapping it shows or hides the shortcut entries the
 * community allows; an entry opens its screen and folds the button again. While unfolded, the back
 * key folds it first. Without any allowed shortcut no button is shown.
 */
@Composable
internal fun HomeTimelineFabContent(
    multiFabState: MutableState<MultiFabState>,
    composeView: ComposeView,
    fragment: HomeTimelineFragment
) {
    // Remembered without keys, so the entries built on first composition stay as they are for as
    // long as this composable is in place.
    val items = remember { fragment.buildShortcutItems() }
    // Returning before the remembers and the effect means no back callback is registered when
    // there are no shortcuts.
    if (items.isEmpty()) return
    // Both helpers are remembered so the same instances handle every recomposition; each gets the
    // shared multiFabState.
    val onStateChange = remember { MultiFabStateUpdater(multiFabState) }
    val onItemClick = remember { ShortcutItemClickListener(fragment, multiFabState) }
    // Keyed on composeView and tied to the fragment's view lifecycle owner; onDispose removes the
    // callback, so it never outlives this composition.
    DisposableEffect(composeView) {
        val callback = HomeBackPressCallback(fragment, multiFabState)
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, callback)
        onDispose { callback.remove() }
    }
    Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Entries come before the main button in an end-aligned column, so they stack above it
        // while unfolded.
        if (multiFabState.value == MultiFabState.EXPANDED) {
            items.forEach { item ->
                ExtendedFloatingActionButton(
                    text = { Text(text = item.label, style = MaterialTheme.typography.body2) },
                    icon = {
                        Image(
                            bitmap = item.destination,
                            contentDescription = item.label,
                            modifier = Modifier.size(24.dp)
                        )
                    },
                    onClick = { onItemClick(item) },
                    backgroundColor = MaterialTheme.colors.surface
                )
            }
        }
        // Each tap flips between EXPANDED and COLLAPSED through the remembered updater.
        FloatingActionButton(
            onClick = {
                onStateChange(
                    if (multiFabState.value == MultiFabState.EXPANDED) MultiFabState.COLLAPSED
                    else MultiFabState.EXPANDED
                )
            }
        ) {
            // Shows Close while unfolded and Add while folded; the icon has no content
            // description.
            Icon(
                imageVector = if (multiFabState.value == MultiFabState.EXPANDED) Icons.Filled.Close else Icons.Filled.Add,
                contentDescription = null
            )
        }
    }
}

/**
 * The body of the home timeline: the posts list, the delete confirmation of an own post, the
 * update dialog raised from the app version check, and a shade over the list while the shortcuts
 * are unfolded.
 */
@Composable
internal fun HomeTimelineBodyContent(
    postPairState: MutableState<Pair<Boolean, PostItem>>,
    multiFabState: MutableState<MultiFabState>,
    composeView: ComposeView,
    fragment: HomeTimelineFragment
) {
    // Needed by openPlayStore in the update dialog.
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize()) {
        // A fresh TimelineView is built on each recomposition and given the fragment's view model
        // and composeView's nav controller before Content is called.
        TimelineView().apply {
            viewModel = fragment.viewModel
            navigate = composeView.findNavController()
        }.Content()

        if (postPairState.value.first) {
            // first says whether the dialog shows, second is the post to delete. Confirming
            // deletes that post through the view model before resetting, and all three exits reset
            // the pair, which closes the dialog.
            ConfirmDialog(
                title = stringResource(R.string.post_details_delete_post_dialog_title),
                message = "",
                positiveLabel = stringResource(R.string.yes),
                negativeLabel = stringResource(R.string.no),
                onDismiss = { postPairState.value = Pair(false, PostItem()) },
                onPositiveActionClick = {
                    fragment.viewModel.onDeleteClicked(postPairState.value.second)
                    postPairState.value = Pair(false, PostItem())
                },
                onNegativeActionClick = { postPairState.value = Pair(false, PostItem()) }
            )
        }

        // hasLoadedShortcuts marks a forced update, which hides the dialog's negative button, and
        // currentSearch holds the dialog text.
        if (fragment.showUpdateDialog.value) {
            UpdateDialog(
                fragment.viewModel.currentSearch,
                fragment.viewModel.hasLoadedShortcuts,
                { },
                { ToolbarUtils.openPlayStore(context) }
            ) {
                // The trailing lambda clears the fragment's flag, which removes the dialog on the
                // next recomposition.
                fragment.showUpdateDialog.value = false
            }
        }

        // Drawn last in the Box, so the 40% black shade covers the timeline, and tapping it folds
        // the shortcuts.
        if (multiFabState.value == MultiFabState.EXPANDED) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f))
                    .clickable { multiFabState.value = MultiFabState.COLLAPSED }
            )
        }
    }
}
