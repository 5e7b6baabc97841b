/*
 * Draws the home timeline in Compose from state held in TimelineViewModel: a greeting, an optional
 * create-post link, a loading shimmer and a paged list of posts, all inside swipe-to-refresh.
 * Content reads the view model's holders and also writes back to them. It clears a pending scroll
 * position, sets paging cursors, raises the create-post flag and stores the post chosen for
 * deletion. After the list, it applies successful like and report results to the matching post and
 * then clears those results. viewModel and navigate must both be assigned before Content is
 * composed.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components.TimelineItem
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components.TimelineLoadingShimmer
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import theme.LinkColor

class TimelineView {

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * navigate has the same rule.
     */
    lateinit var viewModel: TimelineViewModel
    lateinit var navigate: NavController


    @SuppressLint("NotConstructor")
    @Composable
    fun Content() {
        // Each holder is fetched once and kept across recompositions by remember, and the UI reads
        // its current value on each pass.
        val isProcessing = remember { viewModel.profileImagesStatus }
        // collectAsState turns the flow into Compose state, so the refresh indicator follows
        // isRefreshing as it changes.
        val isRefreshing = viewModel.isRefreshing.asStateFlow().collectAsState()
        val showToCreatePost = remember { viewModel.canPostGeneralDiscussion }
        val postData = remember { viewModel.posts }
        val indexMatcher = remember { viewModel.postPosition }

        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()

        SwipeRefresh(state = rememberSwipeRefreshState(isRefreshing.value), onRefresh = {
            viewModel.refreshTimeline()
        }) {
            // Scroll to a requested post once, then reset the request
            val index = indexMatcher.value
            // -1 means no scroll is pending.
            if (index != -1) {
                scope.launch {
                    // The offset grows with the index; a request for index 10 scrolls to item 10
                    // shifted by 40 pixels. List index 0 is the loading header item, so post n
                    // sits at list index n+1.
                    listState.animateScrollToItem(
                        index, index * 4
                    )
                }
                // Reset runs right away during composition, before the launched scroll ends, so
                // the next recomposition does not scroll again.
                viewModel.postPosition.value = -1
            }
            Column {
                Spacer(modifier = Modifier.height(4.dp))
                // The greeting is pinned to the top start and the create-post column to the top
                // end of the same row.
                ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, bottom = 12.dp)) {
                    val (heading, createPosting) = createRefs()
                    // firstname is read through a safe call, so a missing user does not throw
                    // here.
                    val currentUser = viewModel.preferenceHelper.user
                    Text(
                        text = "${stringResource(R.string.hello)} ${currentUser?.firstname}",
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp, bottom = 0.dp)
                            .constrainAs(heading) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            },
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.h4,
                    )
                    Column(modifier = Modifier.constrainAs(createPosting) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }) {
                        // The !! means canPostGeneralDiscussion must hold a non-null Boolean, or
                        // composing this throws a NullPointerException.
                        AnimatedVisibility(
                            visible = showToCreatePost.value!!,
                            modifier = Modifier,
                            enter = fadeIn(initialAlpha = 0.4f),
                            exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                            content = {
                                Text(text = stringResource(R.string.home_create_post),
                                    modifier = Modifier.clickable {
                                        // The click only sets this flag in the view model; nothing
                                        // in this view sets it back.
                                        viewModel.createPostClick.value = true
                                    },
                                    color = LinkColor,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.caption)


                            })
                    }
                }

                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    item {
                        // The header item always exists in the list but stays empty unless the
                        // profile images status is LOADING.
                        if (isProcessing.value == Status.LOADING) {
                            Box(
                                modifier = Modifier.padding(4.dp)
                            )
                            TimelineLoadingShimmer().TimelineLoadingShimmer()

                            Box(
                                modifier = Modifier.padding(4.dp)
                            )
                        }
                    }
                    // Each key is built from postRandomID and the item's index; a null
                    // postRandomID throws at the !!.
                    itemsIndexed(postData.value, key = { index, item ->
                        item.postRandomID!! + index
                    }) { index, item ->
                        // Near the end of the list: request the next page if more posts exist
                        if (index > postData.value.size.minus(5)) {
                            // maxCapacity is compared with the string "true"; a missing response,
                            // missing data or null value gives false, and no page is requested.
                            if (viewModel.timelineResponse.value?.data?.maxCapacity.equals("true")) {
                                // Both cursors are set before Load is sent: cursorEnd marks a
                                // scroll load and cursorStart takes the last post's postId.
                                viewModel.cursorEnd.value = "scroll"
                                viewModel.cursorStart.value =
                                    postData.value[postData.value.size.minus(1)].postId
                                viewModel.onTriggerEvent(TimelineActions.Load)
                            }
                        }
                        // A new TimelineItem is made on each composition of a row, and its three
                        // fields are set before its composable is called.
                        val timelineItemView = TimelineItem()
                        timelineItemView.postItem = item
                        timelineItemView.viewModel = viewModel
                        timelineItemView.navigate = navigate

                        // The callback stores the post to delete as Pair(true, post) in
                        // selectedPost.
                        timelineItemView.TimelineItem { deletedPost ->
                            viewModel.selectedPost.value = Pair(true, deletedPost)
                        }
                        Divider(modifier = Modifier.padding(start = 0.dp, end = 0.dp))

                    }

                }
            }

            // Apply a successful like/unlike to the matching post
            val likeResult = remember { viewModel.likedPostEvent }
            // The event pairs a response (status and new count) with a post id. On SUCCESS, the
            // post whose postId equals that id is swapped for a copy with the returned likeCount
            // and its likeFlag flipped.
            if (likeResult.value?.first?.status == Status.SUCCESS) {
                viewModel.posts.value.forEachIndexed { index, _ ->
                    if (likeResult.value?.second.equals(viewModel.posts.value[index].postId)) {
                        viewModel.posts.value[index] = viewModel.posts.value[index].copy(
                            likeCount = likeResult.value?.first?.data?.count,
                            likeFlag = !viewModel.posts.value[index].likeFlag
                        )
                        // Clearing the event right after the match stops the toggle from running
                        // again on the next recomposition.
                        likeResult.value = null
                    }
                }
            }

            // Mark the matching post after a successful report
            val reportResult = remember { viewModel.reportedPostEvent }
            // Works like the like handling: on SUCCESS the post with the matching id is copied
            // with reported set to true, and the event is cleared.
            if (reportResult.value?.first?.status == Status.SUCCESS) {
                viewModel.posts.value.forEachIndexed { index, _ ->
                    if (reportResult.value?.second.equals(viewModel.posts.value[index].postId)) {
                        viewModel.posts.value[index] =
                            viewModel.posts.value[index].copy(reported = true)
                        reportResult.value = null
                    }
                }
            }

            // A delete result is cleared as soon as it is non-null, and its value is not used
            // here.
            val deleteResult = remember { viewModel.deleteResultLiveData }
            deleteResult.value?.let {
                deleteResult.value = null
            }
        }
    }
}
