/*
 * Builds a pull-to-refresh home screen in Jetpack Compose that reads its data from a HomeViewModel
 * and navigates with a NavController, both of which must be assigned before the composable runs.
 * From top to bottom it shows a horizontal strip of up to three shortcut buttons, a greeting with
 * a view-all link, a shimmer while the timeline status is LOADING, and a lazy list. That list
 * holds a header card that is shown only when allowed, followed by one item per post. User actions
 * flow out in two ways: shortcut and card taps post true to event holders on the view model, while
 * the view-all link or a post tap navigates to the timeline destination with an integer "position"
 * argument. Pulling to refresh asks the view model to reload its initial data and the
 * general-discussion permission.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.components.HomeLoadingShimmer
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.components.HomeTimelineItem
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.BackgroundColor
import theme.CardBorderColor
import theme.ShortcutBorderColor
import theme.ShortcutContentColor

/**
 * Holds the screen's two dependencies as mutable properties rather than parameters, so the caller
 * creates the instance, sets both properties, then calls HomeView().
 */
class HomeView{
    /**
     * Read on the first composition, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Read only inside click handlers, so a controller that is never assigned fails on the first
     * navigation tap rather than at composition.
     */
    lateinit var navController: NavController
    /**
     * Composes the whole screen; the NotConstructor suppression is needed because the function has
     * the same name as its class.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun HomeView(){
        // Each holder is wrapped in remember without a key, so the same holder objects are reused
        // across recompositions; reassigning viewModel later would leave these locals pointing at
        // the old model's holders. Their .value is read during composition, which is where the
        // content picks up data.
        val timelineStatus2 = remember { viewModel.timelineStatus }
        val firstShortcutTitle = remember { viewModel.firstShortcutTitle }
        val secondShortcutTitle = remember { viewModel.secondShortcutTitle }
        val thirdShortcutTitle = remember { viewModel.thirdShortcutTitle }
        val canPostGeneralDiscussion= remember { viewModel.canPostGeneralDiscussion }
        val postsLiveData = remember { viewModel.posts }
        val firstShortcutIcon = remember { viewModel.firstShortcutIcon }
        val secondShortcutIcon = remember { viewModel.secondShortcutIcon }
        val thirdShortcutIcon = remember { viewModel.thirdShortcutIcon }
        // Unlike the remembered holders, isRefreshing is collected as Compose state, so each
        // emission recomposes the screen and drives the refresh indicator.
        val isRefreshing = viewModel.isRefreshing.collectAsState()
        val lazyListState = rememberLazyListState()
        // The !! means isRefreshing must never hold null, or composition throws
        // NullPointerException. A pull starts both reloads, and the indicator stays visible only
        // while the view model keeps isRefreshing true.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing.value!!),
            onRefresh = {
                viewModel.loadInitialData()
                viewModel.refreshGeneralDiscussionPermission()
            },
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Spacer(modifier = Modifier.padding(4.dp))
                // All three shortcuts are composed inside a single item of the LazyRow, so they
                // are treated as one lazy item rather than as separately managed entries.
                LazyRow(modifier = Modifier.padding(start = 8.dp, end = 8.dp)) {
                    item {
                        // -1 marks a shortcut with no icon. A shortcut is drawn only when its icon
                        // id is not -1 and its title is non-null, so an icon of -1 hides the
                        // button even when a title is present. Any other id goes to
                        // painterResource and must be a valid drawable resource.
                        if (firstShortcutIcon.value != -1) {
                            // Copying the value into a local lets the null check smart-cast it to
                            // non-null for the Text below.
                            val title = firstShortcutTitle.value
                            if (title != null) {
                                // The tag is read inside the click lambda, so the analytics event
                                // uses the tag current at tap time under the "Shortcut" category;
                                // the tap then posts true to refreshCompleteEvent for its
                                // observers.
                                OutlinedButton(
                                    onClick = {
                                        viewModel.analytics.logEvent(viewModel.firstShortcutTag.value, "Shortcut")
                                        viewModel.refreshCompleteEvent.postValue(true)
                                    },
                                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp),
                                    shape = RoundedCornerShape(16.dp),
                                    border = BorderStroke(0.dp, ShortcutBorderColor),
                                    colors = ButtonDefaults.outlinedButtonColors(
                                        backgroundColor = BackgroundColor,
                                        contentColor = ShortcutContentColor
                                    ),
                                    contentPadding = PaddingValues(8.dp)
                                ) {
                                    // The primary-color tint replaces the drawable's own colors,
                                    // and the null contentDescription leaves the title as the only
                                    // accessible label.
                                    Icon(
                                        painter = painterResource(id = firstShortcutIcon.value),
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = MaterialTheme.colors.primary
                                    )
                                    Text(
                                        text = title,
                                        modifier = Modifier.padding(start = 4.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        style = MaterialTheme.typography.overline
                                    )
                                }
                            }
                        }
                        // Uses the same icon and title gating as the first shortcut, but a tap
                        // posts true to openPostEvent.
                        if (secondShortcutIcon.value != -1) {
                            val title = secondShortcutTitle.value
                            if (title != null) {
                                OutlinedButton(
                                    onClick = {
                                        viewModel.analytics.logEvent(viewModel.secondShortcutTag.value, "Shortcut")
                                        viewModel.openPostEvent.postValue(true)
                                    },
                                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp),
                                    shape = RoundedCornerShape(16.dp),
                                    border = BorderStroke(0.dp, ShortcutBorderColor),
                                    colors = ButtonDefaults.outlinedButtonColors(
                                        backgroundColor = BackgroundColor,
                                        contentColor = ShortcutContentColor
                                    ),
                                    contentPadding = PaddingValues(8.dp)
                                ) {
                                    Icon(
                                        painter = painterResource(id = secondShortcutIcon.value),
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = MaterialTheme.colors.primary
                                    )
                                    // This title uses the caption style while the first and third
                                    // titles use overline, so the middle shortcut's text renders
                                    // differently.
                                    Text(
                                        text = title,
                                        modifier = Modifier.padding(start = 4.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                            }
                        }
                        // Uses the same gating again, and a tap posts true to logoutEvent.
                        if (thirdShortcutIcon.value != -1) {
                            val title = thirdShortcutTitle.value
                            if (title != null) {
                                OutlinedButton(
                                    onClick = {
                                        viewModel.analytics.logEvent(viewModel.thirdShortcutTag.value, "Shortcut")
                                        viewModel.logoutEvent.postValue(true)
                                    },
                                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp),
                                    shape = RoundedCornerShape(16.dp),
                                    border = BorderStroke(0.dp, ShortcutBorderColor),
                                    colors = ButtonDefaults.outlinedButtonColors(
                                        backgroundColor = BackgroundColor,
                                        contentColor = ShortcutContentColor
                                    ),
                                    contentPadding = PaddingValues(8.dp)
                                ) {
                                    Icon(
                                        painter = painterResource(id = thirdShortcutIcon.value),
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = MaterialTheme.colors.primary
                                    )
                                    Text(
                                        text = title,
                                        modifier = Modifier.padding(start = 4.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        style = MaterialTheme.typography.overline
                                    )
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.padding(4.dp))
                // Places the greeting on the left and the view-all link on the right, and both are
                // centred vertically by linking their top and bottom to the parent.
                ConstraintLayout(modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp)) {
                    val (helloRef, viewAllRef) = createRefs()
                    // The safe call gives null when the preference helper holds no user.
                    val firstName = viewModel.preferenceHelper.user?.firstname
                    Text(
                        text = stringResource(R.string.hello) + firstName,
                        modifier = Modifier.constrainAs(helloRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // A fixed 250dp width with one line and an ellipsis cuts a long name
                            // short instead of letting it run into the view-all link.
                            width = Dimension.value(250.dp)
                        },
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.h4
                    )
                    Text(
                        text = stringResource(R.string.home_view_all),
                        modifier = Modifier
                            .constrainAs(viewAllRef) {
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .clickable {
                                // Position -1 distinguishes this entry from a post tap, which
                                // sends the post's zero-based index instead.
                                val bundle= Bundle()
                                bundle.putInt("position",-1)
                                navController.navigate(R.id.navigateToTimelineFragment,bundle)
                            },
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.caption
                    )
                }
                // The shimmer is drawn above the list rather than in place of it, so any posts
                // already held stay visible during loading.
                if (timelineStatus2.value == Status.LOADING) {
                    Spacer(modifier = Modifier.padding(8.dp))
                    HomeLoadingShimmer().Content()
                }
                // LazyColumn pour afficher les posts
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    // This header scrolls with the posts, so index 0 in lazyListState is the
                    // header, not the first post.
                    item {
                        Spacer(modifier = Modifier.padding(4.dp))
                        // canPostGeneralDiscussion must be non-null because of the !!. When it
                        // becomes true the card fades in from 40% opacity, and when it becomes
                        // false the card fades out over 250 ms.
                        AnimatedVisibility(
                            visible = canPostGeneralDiscussion.value!!,
                            modifier = Modifier.padding(bottom = 4.dp),
                            enter = fadeIn(initialAlpha = 0.4f),
                            exit = fadeOut(animationSpec = tween(durationMillis = 250))
                        ) {
                            Card(
                                modifier = Modifier
                                    .padding(start = 12.dp, end = 12.dp)
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .clickable {
                                        // Tapping the card posts true to hasNotifications.
                                        viewModel.hasNotifications.postValue(true)
                                    },
                                shape = RoundedCornerShape(26.dp),
                                backgroundColor = BackgroundColor,
                                border = BorderStroke(0.5.dp, CardBorderColor),
                                elevation = 0.dp
                            ) {
                                // The card's only content is this 12dp-padded Box, which sets the
                                // card's height.
                                Box(modifier = Modifier.padding(12.dp))
                            }
                        }
                        Spacer(modifier = Modifier.padding(4.dp))
                    }
                    // The index counts posts only, starting at 0 after the header; for example,
                    // tapping the third post sends position 2.
                    itemsIndexed(postsLiveData.value) { index, post ->
                        val homeTimelineItem = HomeTimelineItem()
                        // A new HomeTimelineItem is built each time this row composes and is given
                        // its post before Content runs, so nothing on it survives between
                        // recompositions.
                        homeTimelineItem.postItem = post
                        // The item made on the line above draws the post.
                        homeTimelineItem.Content {
                            // The click lambda captures this row's index, so each post opens the
                            // timeline at its own position.
                            val bundle= Bundle()
                            bundle.putInt("position",index)
                            navController.navigate(R.id.navigateToTimelineFragment,bundle)
                        }
                    }
                }
            }

        }
    }

    /**
     * Renders the full screen through HomeView, so viewModel and navController must also be set
     * before it is called.
     */
    @Composable
    fun HomeViewPreview(){
        HomeView()
    }
}
