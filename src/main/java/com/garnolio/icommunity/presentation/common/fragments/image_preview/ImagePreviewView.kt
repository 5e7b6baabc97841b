/*
 * Shows the view model's images full-screen on black in a horizontal pager, one zoomable image per
 * page loaded from its resized_300Url. Values are read from ImagePreviewViewModel once, at first
 * composition, and kept with remember, so the view model must be filled before this runs. Over the
 * pager sit a dot indicator, a back button that pops the NavController stack and a share icon. The
 * pager state links them: it sets the starting page, drives the indicator and tells share which
 * image is showing.
 */
package com.garnolio.icommunity.presentation.common.fragments.image_preview

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.utils.Language
import util.ActivityUtils
import utils.ImageFileUtils
import de.mellemex.zoomables.ZoomableImage
import de.mellemex.zoomables.rememberZoomableState

class ImagePreviewView {

    /**
     * Must be assigned before ImagePreviewView is composed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ImagePreviewViewModel

    lateinit var navController: NavController

    @SuppressLint("NotConstructor")
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun ImagePreviewView() {
        val context = LocalContext.current
        val activity = ActivityUtils.findActivity(context)

        // remember keeps these first values, so later changes to these view model fields go unseen
        // until this composable leaves composition and is composed again.
        val allImages = remember { viewModel.images }
        val imagesObjects = remember { viewModel.imagesObject }

        // The !! throws if share or swipe is still null at first composition, so the view model
        // must set both first.
        val share = remember { viewModel.share!! }
        val swipe = remember { viewModel.swipe!! }

        val index = remember { viewModel.index }
        // Example: three images give true and the indicator shows three dots; one or zero images
        // give false and it stays hidden.
        val hasMultipleImages: Boolean = allImages.isNotEmpty() && allImages.size > 1

        // With index 1 and three images, the pager opens on the second image.
        val state = rememberPagerState(initialPage = index)

        BoxWithConstraints(
            modifier = Modifier
                .clip(RectangleShape)
                .fillMaxSize()
                .background(Color.Black)
        ) {

            HorizontalPager(
                count = allImages.size,
                modifier = Modifier.fillMaxSize(),
                state = state
            ) { page ->
                val scope = rememberCoroutineScope()
                // Created inside the page lambda, so each page keeps its own zoom and pan; zooming
                // one image leaves the others as they were.
                val zoomState = rememberZoomableState()

                ZoomableImage(
                    zoomableState = zoomState,
                    modifier = Modifier.fillMaxSize(),
                    scope = scope,
                    painter = rememberImagePainter(allImages[page].resized_300Url),
                    contentDescription = "",
                )
            }

            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                visible = hasMultipleImages,
            ) {
                HorizontalPagerIndicator(
                    pagerState = state,
                    modifier = Modifier,
                    activeColor = MaterialTheme.colors.primary,
                    inactiveColor = MaterialTheme.colors.onSurface,
                )
            }


            // Declared after the pager, so it draws above the images and takes taps first.
            IconButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp),
                onClick = {
                    navController.popBackStack()
                }
            ) {
                // Read on each recomposition, not remembered: English shows a back arrow, and any
                // other language code shows the forward arrow.
                var language = viewModel.preferenceHelper.selectedLanguage.code
                Icon(
                    imageVector = if (language == Language.ENGLISH.code) Icons.Filled.ArrowBack else Icons.Filled.ArrowForward,
                    contentDescription = "arrow back icon button",
                    tint = Color.White
                )
            }

            // Shown only if the share flag was true at first composition.
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp),
                visible = share,
            ) {
                Icon(
                    painter = rememberVectorPainter(Icons.Filled.Share),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .padding(8.dp)
                        .align(Alignment.TopEnd)
                        .clickable {
                            if (allImages != null) {
                                // state.currentPage picks the image in view when tapped, so
                                // sharing follows swipes; activity!! throws if no activity was
                                // found for the context.
                                val mImage = allImages[state.currentPage]
                                val url = mImage?.resized_300Url
                                if (url != null)

                                    // The share uses the 300-pixel resized URL, the same one the
                                    // pager shows; an image that fails to load is not shared.
                                    ImageFileUtils.share(activity!!, context, url)

                            }

                        },
                    tint = Color.White
                )
            }

        }

    }


}
