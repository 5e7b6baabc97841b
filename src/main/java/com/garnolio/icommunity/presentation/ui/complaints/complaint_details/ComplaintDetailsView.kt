/*
 * Renders the details screen for one complaint in Compose: a lazy list with the complaint's
 * details, a rate button and a paged list of comments, placed above a comment input bar that
 * appears only for open or in-progress complaints. The caller must set navController, viewModel
 * and complaintsItem before calling RequestDetailsView. Almost all state lives in the view model.
 * The screen reads its details status, comments, send flags and scroll index, writes comment text,
 * paging fields and flags back, and starts loading or sending by passing ComplaintState events to
 * onEvent. The result of a sent comment comes back through sendCommentResult, which clears the
 * input and sets a scroll index that the next composition consumes.
 */
package com.garnolio.icommunity.presentation.ui.complaints.complaint_details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.garnolio.icommunity.domain.complaints.all_complaints.ComplaintsItem
import com.garnolio.icommunity.domain.complaints.complaint_details.ComplaintDetails
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintState
import com.garnolio.icommunity.presentation.ui.complaints.complaint_details.components.CommentItemView
import com.garnolio.icommunity.presentation.ui.complaints.complaint_details.components.ComplaintDetailsItem
import com.garnolio.icommunity.utils.ComplaintsTypes
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import kotlinx.coroutines.launch
import theme.ActiveTextColor
import theme.BackgroundColor
import theme.BorderColor
import theme.CursorColor
import theme.HintColor
import theme.TextFieldBackground
import java.util.Locale

/**
 * Holds the screen's dependencies as mutable fields instead of composable parameters, so the
 * lateinit fields must be assigned before RequestDetailsView runs.
 */
class ComplaintDetailsView {

    // region properties

    lateinit var navController: NavController
    /**
     * Reading this or the next field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ComplaintsViewModel
    lateinit var complaintsItem: ComplaintsItem
    /**
     * Only a starting value: RequestDetailsView overwrites it from the selected complaint's status
     * on every composition.
     */
    var type: ComplaintsTypes = ComplaintsTypes.OPEN

    // endregion

    // region compose
    @Composable
    fun RequestDetailsView() {
        // The status comes from the view model's selectedComplaint, but the rate check below reads
        // complaintsItem. Lowercasing with an English locale lets a value such as "In Progress"
        // match the "in progress" branch.
        val status = (viewModel.selectedComplaint.value as ComplaintsItem).status?.lowercase(Locale(Locale.ENGLISH.toString()))
        // A null status or any unlisted text falls to the else branch and is treated as OPEN.
        type = when(status){
            "open" -> ComplaintsTypes.OPEN
            "closed" -> ComplaintsTypes.CLOSED
            "in progress" -> ComplaintsTypes.IN_PROGRESS
            else -> ComplaintsTypes.OPEN
        }
        // These remember calls keep the same view model holder objects across recompositions. The
        // code below reads and writes their value fields.
        val complaintDetailsStatus = remember { viewModel.complaintDetailsStatus }
        val comments = remember { viewModel.comments }
        val complaintDetailsState = remember { viewModel.complaintDetails }
        val isSendingCommentError = remember { viewModel.commentError }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        val isSendEnabled = remember { viewModel.isSendEnabled }
        val scrollIndex = remember { viewModel.scrollToIndex }
        val scrollState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // For a closed complaint with no rating (rate null or 0), this opens the rate dialog and
        // shows the rate button.
        if (type == ComplaintsTypes.CLOSED) {
            val rate = complaintsItem.rate
            if (rate == null || rate == 0) {
                viewModel.showRateDialog.value = true
                viewModel.showRateButton.value = true
                // Setting rate to -1 makes it neither null nor 0, so later recompositions do not
                // reopen the dialog.
                complaintsItem.rate = -1
            }
        }

        // Two references are laid out here: the comment list, and the input bar anchored to the
        // parent's bottom.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // Here -1 means no pending scroll. Any other index launches one animated scroll to it
            // and is then reset to -1.
            val index = scrollIndex.value
            // For example, a scrollIndex of 9 starts one scroll to list item 9. The value is then
            // reset at once, so recompositions while the animation runs do not start it again.
            if (index != -1) {
                coroutineScope.launch {
                    scrollState.animateScrollToItem(index)
                }
                scrollIndex.value = -1
            }
            val (commentInput, details) = createRefs()
            // The list fills the space its constraints give it, because both width and height use
            // fillToConstraints.
            LazyColumn(
                modifier = Modifier
                    .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp)
                    .constrainAs(details) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        // the list reaches the bottom when no comment can be written
                        bottom.linkTo(if (type == ComplaintsTypes.CLOSED) parent.bottom else commentInput.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                state = scrollState
            ) {
                // Until the details status is SUCCESS, the list has no items, and the input bar
                // below is hidden too.
                if (complaintDetailsStatus.value == Status.SUCCESS) {
                    item {
                        // A new ComplaintDetailsItem is built on each composition of this item and
                        // receives the same view model, navigation controller and complaint.
                        val detailsItem = ComplaintDetailsItem()
                        detailsItem.viewModel = viewModel
                        detailsItem.navController = navController
                        detailsItem.complaintsItem = complaintsItem
                        detailsItem.DetailsItemView()
                    }

                    // This second item holds the animated rate button, then a divider, then the
                    // comments label, which appears only while at least one comment is loaded.
                    item {
                        Spacer(modifier = Modifier.padding(4.dp))
                        AnimatedVisibility(
                            visible = viewModel.showRateButton.value,
                            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp)
                        ) {
                            // Pressing the button reopens the rate dialog. Its visibility depends
                            // on showRateButton, which the closed-and-unrated check above sets.
                            Button(
                                onClick = { viewModel.showRateDialog.value = true },
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(24.dp),
                                border = BorderStroke(1.dp, BorderColor),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = BackgroundColor,
                                    contentColor = BackgroundColor
                                )
                            ) {
                                // Draws the button's title content, with the button's row scope
                                // passed in as the receiver.
                                ComposableSingletonsComplaintDetailsViewKt.rateTitleLambda(this)
                            }
                            Spacer(modifier = Modifier.padding(4.dp))
                        }
                        Column {
                            Divider(
                                modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
                                color = BorderColor,
                                thickness = 1.dp
                            )
                            AnimatedVisibility(
                                visible = comments.value.isNotEmpty(),
                                modifier = Modifier.padding(8.dp),
                                content = ComposableSingletonsComplaintDetailsViewKt.commentsLabelLambda
                            )
                        }

                    }

                    // Comment rows are laid out after the two leading items, so comment i is at
                    // list position i + 2.
                    itemsIndexed(
                        comments.value
                    ) { index, item ->
                        // near the end of the list, request the next page of comments
                        if (index > comments.value.size - 5 && viewModel.hasMoreComments.value) {
                            viewModel.loadType.value = "scroll"
                            viewModel.lastCommentIndex.value =
                                (comments.value[comments.value.size - 1]).index.toString()
                            viewModel.onEvent(ComplaintState.LoadComments.instance)
                        }
                        // Each row builds its own CommentItemView and passes it the comment, the
                        // navigation controller and the current language code.
                        val commentItemView = CommentItemView()
                        commentItemView.commentsItem = item
                        commentItemView.navController = navController
                        commentItemView.selectedLang = viewModel.language.value.code
                        commentItemView.CommentItem()
                    }
                }
            }
            if (complaintDetailsStatus.value == Status.SUCCESS) {
                // For CLOSED the bar is hidden, and the list's bottom link above extends the list
                // to the parent's bottom in its place.
                AnimatedVisibility(
                    visible = type == ComplaintsTypes.OPEN || type == ComplaintsTypes.IN_PROGRESS,
                    modifier = Modifier
                        .heightIn(min = 75.dp, max = 150.dp)
                        .padding(start = 12.dp, end = 12.dp, bottom = 8.dp)
                        .constrainAs(commentInput) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(26.dp),
                        color = BackgroundColor,
                        elevation = 1.dp
                    ) {
                        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                            val (textField, sendButton) = createRefs()
                            // Typing nonblank text clears the error flag. Blank text never sets
                            // the flag here; only the send action does that.
                            TextField(
                                value = viewModel.commentText.value,
                                onValueChange = {
                                    viewModel.commentText.value = it
                                    if (it.trim().isNotEmpty())
                                        viewModel.commentError.value = false
                                },
                                modifier = Modifier
                                    .constrainAs(textField) {
                                        start.linkTo(parent.start)
                                        end.linkTo(sendButton.start)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        // The field takes the width between the parent's start and
                                        // the send text, so the send text keeps its natural width.
                                        width = Dimension.fillToConstraints
                                    }
                                    .focusRequester(focusRequester),
                                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                                placeholder = {
                                    Text(
                                        text = viewModel.resourceProvider.getString(R.string.post_details_add_comments),
                                        modifier = Modifier.padding(start = 2.dp, top = 3.dp),
                                        color = HintColor,
                                        style = MaterialTheme.typography.body2
                                    )
                                },
                                isError = isSendingCommentError.value!!,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = TextFieldBackground,
                                    cursorColor = CursorColor,
                                    focusedIndicatorColor = BackgroundColor,
                                    unfocusedIndicatorColor = BackgroundColor,
                                    disabledIndicatorColor = BackgroundColor
                                )
                            )
                            // This Text acts as the send button. Its clicks are ignored while
                            // isSendEnabled is false, which lasts from a send until its success
                            // result is handled below.
                            Text(
                                text = viewModel.resourceProvider.getString(R.string.services_send_comment),
                                modifier = Modifier
                                    .padding(start = 5.dp, end = 4.dp)
                                    .clickable(enabled = isSendEnabled.value) {
                                        // Blank or whitespace-only text sets the error flag
                                        // instead of sending. Nonblank text disables the button
                                        // first, so repeated taps cannot queue more than one
                                        // SendComment event.
                                        if (viewModel.commentText.value.trim().isNotEmpty()) {
                                            viewModel.isSendEnabled.value = false
                                            viewModel.commentError.value = false
                                            viewModel.onEvent(ComplaintState.SendComment.instance)
                                        } else {
                                            viewModel.commentError.value = true
                                        }
                                        // commentError was just written in this handler, so focus
                                        // is cleared only when the text was nonblank. On the error
                                        // path the field stays focused while it shows the error.
                                        if (isSendingCommentError.value == false) {
                                            focusManager.clearFocus()
                                        }
                                    }
                                    .constrainAs(sendButton) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        end.linkTo(parent.end)
                                    },
                                color = if (viewModel.commentText.value.trim().isEmpty()) HintColor else ActiveTextColor,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
        // Handles the send result on every composition. A result with a status other than SUCCESS
        // is left in place untouched.
        val sendCommentState = remember { viewModel.sendCommentResult }
        if (sendCommentState.value != null) {
            if (sendCommentState.value?.status == Status.SUCCESS) {
                viewModel.commentText.value = ""
                // For example, with 10 comments loaded, scrollToIndex becomes 9. The
                // pending-scroll block inside the layout picks it up on the next composition.
                val inx = (viewModel.comments.value as ArrayList<*>).size - 1
                viewModel.scrollToIndex.value = inx
                viewModel.isSendEnabled.value = true
                // Resetting the result to null makes this success branch run only once for each
                // sent comment.
                sendCommentState.value = null
            }
        }
    }
    //endregion
}
