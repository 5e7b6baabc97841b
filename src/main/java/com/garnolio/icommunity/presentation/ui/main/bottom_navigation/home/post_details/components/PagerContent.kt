package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

import kotlin.jvm.functions.Function3

/**
 * Lays out the image pager and, over it, the page indicator, both driven by the same pager state.
 */
internal class PagerContent(
    private val view: PostDetailsItemView,
    private val pagerState: PagerState,
    private val indicatorVisible: Boolean,
    private val index: Int,
    private val pageIndexState: MutableState<Int>

) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @OptIn(ExperimentalPagerApi::class)
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // The page count asserts images is non-null, so a post without an images list throws here.
        HorizontalPager(
            modifier = Modifier.f(),
            count = view.postItem.images?.size!!,
            state = pagerState,
            content = PostImagePage(view, index, pageIndexState)
        )
        // Aligned inside the box scope with 16dp padding; the flag decides whether it shows,
        // animating in and out.
        AnimatedVisibility(
            visible = indicatorVisible,
            modifier = with(scope) { Modifier.align(Alignment.h) }
                .padding(16.dp),
            content = PagerIndicatorContent(pagerState)
        )
    }
}
