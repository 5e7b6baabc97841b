/*
 * Lays out a horizontal pager with one page per post image and an animated page indicator at the
 * bottom centre of the enclosing BoxWithConstraints. The pager and the indicator share one
 * PagerState, so swiping moves the indicator's active dot. PostImagePage renders each page, with
 * the item index and page index state passed through.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState


internal class PagerContent(
    private val view: PostDetailsItemView,
    private val pagerState: PagerState,
    private val indicatorVisible: Boolean,
    private val index: Int,
    private val pageIndexState: MutableState<Int>

) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // images must be non-null here, because the !! on its size throws a NullPointerException
        // otherwise. An empty list gives a pager with no pages.
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            count = view.postItem.images?.size!!,
            state = pagerState,
            content = { page -> PostImagePage(view, index, pageIndexState)(this, page) }
        )
        // The indicator appears and disappears with AnimatedVisibility's default transitions as
        // indicatorVisible changes, inset 16 dp from the box edges.
        AnimatedVisibility(
            visible = indicatorVisible,
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .padding(16.dp),
            content = { PagerIndicatorContent(pagerState)(this) }
        )
    }
}
