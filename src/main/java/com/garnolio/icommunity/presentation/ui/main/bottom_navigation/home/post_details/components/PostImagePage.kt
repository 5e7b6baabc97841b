/*
 * Renders one page of the post's image pager as a clickable, cropped image loaded asynchronously
 * through Coil. The page index picks which of the post's images is shown, using its
 * resized_300Url. The same index is passed to OpenImageViewerAction for clicks.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.size.Scale

import com.google.accompanist.pager.PagerScope


internal class PostImagePage(
    private val view: PostDetailsItemView,
    private val index: Int,
    private val pageIndexState: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: PagerScope, pageIndex: Int) {
        // fillMaxSize makes the image cover the whole page, so a tap anywhere on the page triggers
        // the click action.
        val postImageModifier =
            Modifier.fillMaxSize().clickable(onClick = OpenImageViewerAction(view, pageIndex))

        val request = ImageRequest.Builder(LocalContext.current).apply {
            // A null images list or a null URL gives the request null data. pageIndex stays within
            // the list because PagerContent sets the pager count to its size.
            data(view.postItem.images?.get(pageIndex)?.resized_300Url)
            index.compareTo(pageIndexState.value)
            Scale.FILL
        }
        // Crop fills the page and trims whatever overflows the image's aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(request.build()),
            contentDescription = null,
            modifier = postImageModifier,
            contentScale = ContentScale.Crop
        )
    }
}
