/*
 * Composable function object that fills the available width with a BoxWithConstraints and hosts
 * the image pager inside it. It is handed to a Card as content and passes pager state, indicator
 * visibility, page index state and item index unchanged to PagerContent.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.google.accompanist.pager.PagerState


internal class BoxContent(
    private val pagerState: PagerState,
    private val view: PostDetailsItemView,
    private val indicatorVisible: Boolean,
    private val pageIndexState: MutableState<Int>,
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // Read so this content recomposes when the page index changes
        pageIndexState.value

        // PagerContent receives the BoxWithConstraintsScope as this so it can align the indicator
        // to the box's bottom centre.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth(), content = { PagerContent(
            view, pagerState, indicatorVisible, index, pageIndexState
        )(this) }
        )
    }
}
