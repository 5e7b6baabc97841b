package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.size.Scale

import com.google.accompanist.pager.PagerScope

import kotlin.jvm.functions.Function4

/**
 * Renders one page of the post's image pager; the pager calls it once per page with that page's
 * index.
 */
internal class PostImagePage(
    private val view: PostDetailsItemView,
    private val index: Int,
    private val pageIndexState: MutableState<Int>
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: PagerScope, pageIndex: Int, composer: Composer, changed: Int) {
        val postImageModifier =
            Modifier.d().clickable(onClick = OnPageClick(view, pageIndex))

        // The image address comes from the page index, so a null images list leaves the request
        // with no data.
        val request = y6.g_2.a_2(LocalContext.current).apply {
            c = view.postItem.images?.get(pageIndex)?.resized_300Url
            a1.c_2.c(index, pageIndexState.value)
            Scale.FILL
        }
        // The content description is null, so accessibility services skip the image.
        Image(
            painter = coil.compose.c_2.a(request.a(), composer),
            contentDescription = null,
            modifier = postImageModifier,
            contentScale = ContentScale.a
        )
    }
}
