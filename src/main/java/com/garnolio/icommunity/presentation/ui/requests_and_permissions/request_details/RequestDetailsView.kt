/*
 * Builds the request details screen as one lazy column whose items read state holders from the
 * view model. Three top-level lambdas supply the button captions and the comments heading. Button
 * clicks only set dialog flags on the model, and sending a comment goes out as an AddComment
 * event. An observer bound to the lifecycle clears the input and bumps a counter after a
 * successful post. The column reads that counter, so each success rebuilds its items.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import com.garnolio.icommunity.utils.Status
import resource.Resource
import androidx.navigation.NavController
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestState
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.components.CommentItemView
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.components.RequestProviderDetailsItem
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * Caption for the cancel button, passed as that button's RowScope content.
 */
val cancelRequestContent: @Composable RowScope.() -> Unit =  {
    Text(
        text = stringResource(id = R.string.request_delivery_details_cancel_request),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary, style = MaterialTheme.typography.button
    )
}

/**
 * Caption for the rate button, styled the same as the cancel caption.
 */
val rateTitleContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.services_request_details_dialog_rate_title),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary, style = MaterialTheme.typography.button
    )
}

/**
 * Heading above the comment list; it runs inside AnimatedVisibility, so it animates in once the
 * first comment arrives.
 */
val commentsContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.contact_us_comments),
        color = MaterialTheme.colors.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h5
    )
}

/**
 * The request details screen: the request card, the cancel and rate actions, and the comment
 * thread with its input. viewModel, navController and request must be set before Content runs.
 * An open request can be cancelled; a closed or approved request that has no rating yet can be
 * rated.
 */
class RequestDetailsView {
    var viewModel: RequestsViewDetailsModel? = null
    /**
     * Passed down to the provider card and to every comment item.
     */
    lateinit var navController: NavController
    /**
     * Its status and rate decide which action buttons appear; it is a plain property, not Compose
     * state, so changing it alone does not redraw the screen.
     */
    lateinit var request: OpenAndCloseServicePostsItem

    @Composable
    fun Content() {
        // Read once per composition, so the click lambdas below capture a non-null model.
        val model = viewModel!!
        // remember has no keys and keeps the first holders, so if the model later replaces these
        // fields, this screen keeps reading the old ones.
        val comments = remember { model.comments }
        val commentText = remember { model.commentText }
        // Lower-cased so the checks below ignore case; a null status matches neither button.
        val status = request.status?.lowercase()
        // A comment the stand-in took clears the field; the count makes the list take it in.
        val added = remember { mutableStateOf(0) }
        val owner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner: a new owner disposes the old observer and registers a
        // fresh one.
        DisposableEffect(owner) {
            val observer = Observer<Resource<com.garnolio.icommunity.domain.common.Status>?> {
                // Only a SUCCESS result clears the text and increments the counter; loading or
                // error results keep the typed comment.
                if (it?.status == Status.SUCCESS) { commentText.value = ""; added.value++ }
            }
            model.commentResult.observe(owner, observer)
            // Removing the observer here stops it from writing into state after the screen leaves
            // composition.
            onDispose { model.commentResult.removeObserver(observer) }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Reading the counter inside the builder makes the column's content depend on it, so
            // it rebuilds after each success.
            added.value
            item {
                // A new card object is built on every recomposition, and its properties are set
                // before it draws.
                RequestProviderDetailsItem().apply {
                    requestItem = request
                    this.viewModel = model
                    navigate = navController
                }.RequestProviderItemCompose()
            }
            item {
                // Each button has weight 1f, so a single visible button fills the row.
                Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                    // For example, status "Open" becomes "open" and shows cancel, whose click only
                    // raises the model's dialog flag.
                    if (status == "open") {
                        OutlinedButton(
                            onClick = { model.showCancelDialog.value = true },
                            modifier = Modifier.weight(1f).padding(4.dp),
                            shape = RoundedCornerShape(16.dp),
                            content = cancelRequestContent
                        )
                    }
                    // A null rate counts as 0, so a closed request with rate null or 0 shows the
                    // rate button, while rate 4 hides it.
                    if ((status == "closed" || status == "approved") && (request.rate ?: 0) == 0) {
                        OutlinedButton(
                            onClick = { model.showRateDialog.value = true },
                            modifier = Modifier.weight(1f).padding(4.dp),
                            shape = RoundedCornerShape(16.dp),
                            content = rateTitleContent
                        )
                    }
                }
            }
            // The heading stays hidden while the list is empty; comments.value is read as state,
            // so the first comment shows it.
            item {
                AnimatedVisibility(
                    visible = comments.value.isNotEmpty(),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    content = commentsContent
                )
            }
            // One item per comment in list order; no key is given, so items are tracked by
            // position.
            items(comments.value) { comment ->
                CommentItemView().apply {
                    selectedLang = model.language.value.code
                    commentsItem = comment
                    // this@RequestDetailsView is needed because inside apply a plain navController
                    // refers to the item's own property.
                    this.navController = this@RequestDetailsView.navController
                }.CommentItem()
            }
            // As the last item, the input sits after the comments and scrolls with them.
            item {
                // The text goes out with AddComment; the camera button picks images to upload
                // to the request.
                OutlinedTextField(
                    value = commentText.value,
                    onValueChange = { commentText.value = it },
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    placeholder = { Text(stringResource(R.string.post_details_add_comments)) },
                    shape = RoundedCornerShape(16.dp),
                    leadingIcon = {
                        IconButton(onClick = { model.showImageDialog.value = true }) {
                            Icon(Icons.Filled.AddAPhoto, contentDescription = null)
                        }
                    },
                    trailingIcon = {
                        IconButton(
                            onClick = { model.onTriggerEvent(RequestState.AddComment.INSTANCE) },
                            enabled = commentText.value.isNotBlank()
                        ) {
                            // Send stays disabled for empty or whitespace-only text, so AddComment
                            // fires only when the text has visible characters.
                            Icon(Icons.Filled.Send, contentDescription = null)
                        }
                    }
                )
            }
        }
    }
}
