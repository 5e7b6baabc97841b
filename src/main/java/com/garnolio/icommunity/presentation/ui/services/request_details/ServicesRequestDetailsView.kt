/*
 * Draws the detail screen for one service request as a Compose layout. It shows a scrolling list
 * with the provider card, the action buttons and the paged comments, and open requests also get a
 * comment box pinned to the bottom. Nearly all state lives in the ServicesViewModel. The
 * composable reads those holders, and its buttons only write values and flags back or raise
 * ServicesAction events for the view model to handle. A comment goes out through AddCommentAction
 * and comes back through commentResult, which clears the input, sets a scroll target and enables
 * sending again.
 */
package com.garnolio.icommunity.presentation.ui.services.request_details

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.component.ServiceProviderItem
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.components.CommentItemView
import com.garnolio.icommunity.utils.ServicesTypes
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import theme.ActionBackgroundColor
import theme.ActionBorderColor
import theme.ActionContentColor
import theme.BackgroundColor
import theme.BorderColor
import theme.CursorColor
import theme.HintColor
import theme.SendButtonColor
import theme.TextFieldBackgroundColor

/**
 * navController and viewModel are lateinit, so both must be assigned before
 * ServicesRequestDetailsView is called. Reading either one earlier throws
 * UninitializedPropertyAccessException.
 */
class ServicesRequestDetailsView {
    lateinit var navController: NavController
    lateinit var viewModel: ServicesViewModel

    /**
     * Reassigned on each composition pass from the request status, then handed to
     * ServiceProviderItem. It also decides which buttons show, whether the comment box shows and
     * where the list ends.
     */
    lateinit var type: ServicesAction

    /**
     * The composable has the same name as its class, and this annotation turns off the lint check
     * that flags a function named like its class.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun ServicesRequestDetailsView() {
        // The status is lowercased with a fixed English locale, so the comparison below does not
        // depend on the device language. A null status stays null.
        val status = viewModel.requestPostDetails.value.status?.lowercase(Locale("en"))
        val servicesType = ServicesTypes.LISTING
        // The condition only matches "closed" for the history branch. Any other value, including
        // null or an unknown status, takes the open branch.
        type = if (status == "open" || status != "closed") {
            viewModel.logEvent("Open A Service Inprogress")
            ServicesAction.OpenServicesTabAction
        } else {
            viewModel.logEvent("Open A Service History")
            ServicesAction.ClosedServicesTabAction
        }

        // remember only keeps the reference to each view model holder. Reads and writes through
        // these locals therefore reach the same objects the view model uses.
        val servicesStatus = remember { viewModel.status }
        val comments = remember { viewModel.comments }
        val openServices = remember { viewModel.requestPostDetails }
        val servicesList = remember { viewModel.requestServices }
        // isUnitSelected is the same holder as viewModel.unitSelectedEvent. The clear in
        // onValueChange and the set in the send handler both feed the text field's isError.
        val isUnitSelected = remember { viewModel.unitSelectedEvent }
        val isCommentSuccess = remember { viewModel.isCommentSuccess }

        val requestFocus = remember {
            FocusRequester()
        }
        val focusManager = LocalFocusManager.current

        // Despite its name, this holder is the pending scroll target for the list, with -1 meaning
        // no scroll is pending. It is set after a comment is added successfully.
        val ratingValue = remember { viewModel.selectedItemIndex }

        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()

        // Closed requests that have not been rated yet open the rating once
        if (type == ServicesAction.ClosedServicesTabAction) {
            if (openServices.value.rate == 0 || openServices.value.rate == null) {
                viewModel.isRatingVisible.value = true
                viewModel.isSubmitting.value = true
                // The flags are set once per loaded request, because this write changes the shared
                // details object. The marker -1 is neither 0 nor null, so later compositions skip
                // the check and do not reopen the rating.
                openServices.value.rate = -1
            }
        }

        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // commentBox is only given constraints while the status is SUCCESS. The list can still
            // link to it, because it is created here on every pass.
            val (commentBox, commentsList) = createRefs()

            // The target is copied into a local before the holder is reset. This lets the launched
            // coroutine keep the real index after ratingValue becomes -1.
            val scrollIndex = ratingValue.value
            if (scrollIndex != -1) {
                // The scroll runs in a coroutine because animateScrollToItem suspends. ratingValue
                // is set back to -1 once the scroll is launched, so it runs only once.
                scope.launch {
                    listState.animateScrollToItem(scrollIndex)
                }
                ratingValue.value = -1
            }

            LazyColumn(
                modifier = Modifier
                    .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp)
                    .constrainAs(commentsList) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        // The comment box only shows on the open tab. A closed request lets the
                        // list run to the bottom of the screen, and an open one stops above the
                        // input so the last comments stay visible.
                        bottom.linkTo(
                            if (type == ServicesAction.ClosedServicesTabAction) parent.bottom else commentBox.top
                        )
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                state = listState
            ) {
                // Until the load reports SUCCESS the list stays empty, with no card, buttons or
                // comments.
                if (servicesStatus.value == Status.SUCCESS) {
                    item {
                        // A new ServiceProviderItem is built on each pass and set up through apply
                        // before its composable runs. It receives the current details and the tab
                        // type worked out above.
                        ServiceProviderItem().apply {
                            viewModel = this@ServicesRequestDetailsView.viewModel
                            navigate = this@ServicesRequestDetailsView.navController
                            service = this@ServicesRequestDetailsView.viewModel.requestPostDetails.value
                            type = this@ServicesRequestDetailsView.type
                        }.ServiceProviderItemCompose()
                    }

                    item {
                        Spacer(Modifier.padding(4.dp))
                        Column {
                            AnimatedVisibility(
                                visible = type == ServicesAction.OpenServicesTabAction,
                                modifier = Modifier.padding(start = 8.dp, end = 8.dp)
                            ) {
                                // Cancel does no work itself. It passes the current request to
                                // viewModel.requestPost and raises isCancelVisible.
                                Button(
                                    onClick = {
                                        viewModel.requestPost.value = openServices.value
                                        viewModel.isCancelVisible.value = true
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(24.dp),
                                    border = BorderStroke(1.dp, BorderColor),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = BackgroundColor,
                                        contentColor = MaterialTheme.colors.primary
                                    )
                                ) {
                                    Text(stringResource(R.string.services_cancel))
                                }
                                Spacer(Modifier.padding(4.dp))
                            }

                            // Reopening is allowed for a limited number of days after the last status change
                            val statusLastUpdated = openServices.value.statusLastUpdated
                            // Example: with a limit of 3 and a last status change 2 days ago, the
                            // calendar lands 1 day ahead of now and canReopen is true. With a
                            // change 4 days ago it lands 1 day in the past and the result is
                            // false. A null timestamp or null limit gives false.
                            val canReopen = if (statusLastUpdated != null) {
                                val preferenceHelper = viewModel.preferenceHelper
                                if (preferenceHelper.user?.reOpenClosedRequestsLimit != null) {
                                    // The limit is read from the user a second time after the null
                                    // check, and !! turns that read into a non-null Int.
                                    val limit = preferenceHelper.user?.reOpenClosedRequestsLimit!!
                                    // The quoted 'Z' is matched as a literal character and not as
                                    // a zone. The timestamp is therefore read in the device's
                                    // default time zone.
                                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                                    val calendar = Calendar.getInstance(Locale.getDefault())
                                    // If parsing throws, the calendar keeps the current time and
                                    // the result rests on the limit alone. Any positive limit then
                                    // gives true, and zero or less gives false.
                                    try {
                                        val date = format.parse(statusLastUpdated)!!
                                        calendar.time = date
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // A negative limit moves the deadline into the past, which
                                    // always makes canReopen false.
                                    calendar.add(Calendar.DATE, limit)
                                    // The deadline is compared with a Calendar created at this
                                    // moment. The request can be reopened only while the deadline
                                    // is still in the future.
                                    calendar.after(Calendar.getInstance(Locale.getDefault()))
                                } else {
                                    false
                                }
                            } else {
                                false
                            }

                            // Reopen needs the closed tab and an open window. Like cancel, it only
                            // passes the request to the view model and raises isReopenVisible.
                            AnimatedVisibility(
                                visible = canReopen && type == ServicesAction.ClosedServicesTabAction,
                                modifier = Modifier.padding(start = 8.dp, end = 8.dp)
                            ) {
                                Button(
                                    onClick = {
                                        viewModel.requestPost.value = openServices.value
                                        viewModel.isReopenVisible.value = true
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(24.dp),
                                    border = BorderStroke(1.dp, BorderColor),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = BackgroundColor,
                                        contentColor = MaterialTheme.colors.primary
                                    )
                                ) {
                                    Text(stringResource(R.string.services_reopen))
                                }
                                Spacer(Modifier.padding(4.dp))
                            }

                            // Contact is shown on both tabs, and its only action is to set
                            // isLoadingEvent to true.
                            Button(
                                onClick = {
                                    viewModel.isLoadingEvent.value = true
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                                shape = RoundedCornerShape(24.dp),
                                border = BorderStroke(1.dp, ActionBorderColor),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = ActionBackgroundColor,
                                    contentColor = ActionContentColor
                                )
                            ) {
                                Text(stringResource(R.string.services_contact))
                            }

                            // isSubmitting decides whether the Rate button shows. The
                            // unrated-closed check above sets it to true, and so does any other
                            // code that writes the flag.
                            AnimatedVisibility(
                                visible = viewModel.isSubmitting.value,
                                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp)
                            ) {
                                Button(
                                    onClick = {
                                        viewModel.requestPost.value = openServices.value
                                        viewModel.isRatingVisible.value = true
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(24.dp),
                                    border = BorderStroke(1.dp, BorderColor),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = BackgroundColor,
                                        contentColor = MaterialTheme.colors.primary
                                    )
                                ) {
                                    Text(stringResource(R.string.services_rate))
                                }
                                Spacer(Modifier.padding(4.dp))
                            }

                            Divider(
                                modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
                                color = BorderColor,
                                thickness = 1.dp
                            )

                            // The Comments heading shows only when at least one comment is loaded.
                            AnimatedVisibility(
                                visible = comments.value.isNotEmpty(),
                                modifier = Modifier.padding(8.dp)
                            ) {
                                Text(stringResource(R.string.services_comments))
                            }
                        }
                    }

                    // index counts comments only. In the list itself, two fixed items (the card
                    // and the buttons) come before the comments.
                    itemsIndexed(comments.value) { index, item ->
                        // Request the next page when the list end comes near
                        if (index > comments.value.size - 5) {
                            // maxCapacity true means more comments are available.
                            if (servicesList.value.maxCapacity == true) {
                                // The index of the last loaded comment is passed as the cursor for
                                // the next page.
                                viewModel.closedPageSize.value =
                                    comments.value[comments.value.size - 1].index.toString()
                                // closedPageSize must be written before the event is triggered,
                                // because LoadMoreCommentsAction reads it as the cursor.
                                viewModel.onTriggerEvent(ServicesAction.LoadMoreCommentsAction)
                            }
                        }
                        // Each comment gets a fresh CommentItemView that holds the comment, the
                        // navController and the language code from the preferences.
                        CommentItemView().apply {
                            commentsItem = item
                            navController = this@ServicesRequestDetailsView.navController
                            selectedLang = this@ServicesRequestDetailsView.viewModel.preferenceHelper
                                .selectedLanguage.code
                        }.CommentItem()
                    }
                }
            }

            // The input appears only after the load succeeds, and only on the open tab.
            if (servicesStatus.value == Status.SUCCESS) {
                AnimatedVisibility(
                    visible = type == ServicesAction.OpenServicesTabAction,
                    modifier = Modifier
                        .heightIn(min = 75.dp, max = 150.dp)
                        .padding(start = 12.dp, end = 12.dp, bottom = 8.dp)
                        .constrainAs(commentBox) {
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
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The text lives in viewModel.commentText, and isError shows the flag
                            // set when Send is tapped on blank text. The !! assumes that holder is
                            // never null.
                            TextField(
                                value = viewModel.commentText.value,
                                onValueChange = {
                                    viewModel.commentText.value = it
                                    if (it.trim().isNotEmpty()) {
                                        // Typing any non-blank text clears the error highlight.
                                        // Clearing the field does not turn the highlight back on;
                                        // only the next tap on Send does that.
                                        viewModel.unitSelectedEvent.value = false
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth(0.8f)
                                    .weight(1f, true)
                                    .padding(start = 2.dp, top = 2.dp, end = 2.dp)
                                    .focusRequester(requestFocus),
                                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                                placeholder = {
                                    Text(
                                        text = viewModel.resourceProvider.getString(R.string.post_details_add_comments),
                                        modifier = Modifier.padding(start = 3.dp, top = 3.dp),
                                        color = HintColor,
                                        style = MaterialTheme.typography.overline
                                    )
                                },
                                isError = isUnitSelected.value!!,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions(onDone = {
                                    focusManager.clearFocus()
                                }),
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = TextFieldBackgroundColor,
                                    cursorColor = CursorColor,
                                    focusedIndicatorColor = BackgroundColor,
                                    unfocusedIndicatorColor = BackgroundColor,
                                    disabledIndicatorColor = BackgroundColor
                                )
                            )

                            // This Text acts as the send button. It is grey while the input is
                            // blank.
                            Text(
                                text = viewModel.resourceProvider.getString(R.string.services_send_comment),
                                modifier = Modifier
                                    .fillMaxWidth(0.2f)
                                    .weight(0.25f, true)
                                    .align(Alignment.CenterVertically)
                                    .clickable(enabled = isCommentSuccess.value) {
                                        // Text made only of spaces counts as blank. It is not
                                        // sent, and instead the error flag is raised so the field
                                        // is highlighted.
                                        if (viewModel.commentText.value.trim().isNotEmpty()) {
                                            viewModel.logEvent("Comment On A Service")
                                            viewModel.isCommentSuccess.value = false
                                            isUnitSelected.value = false
                                            viewModel.onTriggerEvent(ServicesAction.AddCommentAction)
                                        } else {
                                            isUnitSelected.value = true
                                        }
                                        // The flag is false here only when a comment was just
                                        // sent, so the keyboard closes on a send and stays open
                                        // after a blank tap.
                                        if (isUnitSelected.value == false) {
                                            focusManager.clearFocus()
                                        }
                                    },
                                color = if (viewModel.commentText.value.trim().isEmpty()) HintColor else SendButtonColor,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }

        val addCommentResult = remember { viewModel.commentResult }
        // The result is checked on each composition. It is set to null once handled, so a single
        // success resets the input and scroll target only once.
        addCommentResult.value?.let { result ->
            if (result.status == Status.SUCCESS) {
                viewModel.commentText.value = ""
                // Writing this holder gives the scroll block at the top of the layout a target. It
                // uses the comment count at this moment, and that block resets the value to -1.
                viewModel.selectedItemIndex.value = viewModel.comments.value.size - 1
                viewModel.isCommentSuccess.value = true
                addCommentResult.value = null
            }
        }
    }
}
