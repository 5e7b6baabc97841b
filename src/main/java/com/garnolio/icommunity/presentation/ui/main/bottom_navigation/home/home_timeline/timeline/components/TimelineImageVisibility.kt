/*
 * Renders a post's images as a swipeable pager inside a rounded card, loading each page through
 * Coil and opening the tapped image with its page index. The caller supplies the PagerState, which
 * both the pager and the dot indicator read, so the two always show the same page and the caller
 * can observe or drive it. The indicator fades in and out with indexVisibility and sits over the
 * bottom centre of the images.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import theme.metaDataColor
import theme.pagerIndicatorColor

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TimelineImageVisibility(
    currentIndex : Int,
    visibleItemIndex: MutableState<Int>,
    currIndexPagerState: PagerState,
    item: TimelineItem,
    indexVisibility: Boolean
) {
    Surface(
        modifier = Modifier,
        shape = RoundedCornerShape(26.dp),
        color = metaDataColor,
        elevation = 1.dp
    ) {
        // Read so that the content recomposes when the visible index changes.
        visibleItemIndex.value
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The page count uses !!, so images must be non-null before this is composed; an empty
            // list gives a pager with no pages.
            HorizontalPager(
                count = item.postItem.images?.size!!,
                modifier = Modifier.fillMaxWidth(),
                state = currIndexPagerState
            ) { idx ->
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(item.postItem.images?.get(idx)?.resized_300Url)
                    .build()
                currentIndex.compareTo(visibleItemIndex.value)
                val scale = Scale.FILL
                // Cropped to fill each page; the tap handler receives idx so it opens the image on
                // that page.
                Image(
                    painter = rememberAsyncImagePainter(request),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(onClick = OpenImageAction(item, idx)),
                    contentScale = ContentScale.Crop
                )
            }

            // Declared after the pager inside BoxWithConstraints, so it is drawn on top of the
            // images.
            AnimatedVisibility(
                visible = indexVisibility,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
            ) {
                HorizontalPagerIndicator(
                    pagerState = currIndexPagerState,
                    modifier = Modifier,
                    activeColor = MaterialTheme.colors.onBackground,
                    inactiveColor = pagerIndicatorColor
                )
            }
        }
    }
}
