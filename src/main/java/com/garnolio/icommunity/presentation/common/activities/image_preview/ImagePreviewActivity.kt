/*
 * Shows a full-screen, swipeable gallery of the images held by ImagePreviewViewModel, with each
 * page pinch- and double-tap-zoomable. One pagerState is shared by the pager, the dot indicator
 * and the share icon, so the page on screen is the one whose image gets shared. The back arrow,
 * the system back action and nothing else close the screen, by calling finish(). The share icon
 * appears only when the view model's share flag is true, and the dot indicator only when there is
 * more than one image.
 */
package com.garnolio.icommunity.presentation.common.activities.image_preview

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalContext
import util.ActivityUtils
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Language
import com.mxalbert.zoomable.Zoomable
import com.mxalbert.zoomable.rememberZoomableState
import app.imagepreview.ImagePreviewActivityBase
import utils.ImageFileUtils

class ImagePreviewActivity : ImagePreviewActivityBase() {
    private val viewModel: ImagePreviewViewModel by viewModels()
    /**
     * Assigned inside setContent, so it is only usable once the content has first composed;
     * reading it earlier throws because it is lateinit.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Calls finish() directly rather than the default back handling, so back always closes this
     * activity.
     */
    override fun onBackPressed() {
        finish()
    }

    @OptIn(ExperimentalPagerApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The theme receives this language, so the preview follows the app's selected
            // language.
            val selectedLanguage: State<Language> = remember { viewModel.selectedLanguage }
            scaffoldState = rememberScaffoldState()
            // This state is read by the pager, the indicator and the share click handler, which
            // keeps all three on the same page.
            val pagerState = rememberPagerState()
            val activity = ActivityUtils.findActivity(LocalContext.current)
            val context = LocalContext.current
            val images = remember { viewModel.imagesObjects }
            // remember has no keys, so the share flag is read once, on first composition, and
            // later changes do not show or hide the icon. The flag must hold a non-null value by
            // then.
            val showActions = remember {
                viewModel.share.value!!
            }

            // The indicator is shown only when the list has more than one item: 3 images give
            // true, while 1 image or an empty list give false.
            val showIndicator = if (images.value?.isEmpty() != true) images.value?.size!! > 1 else false


            ICommunityTheme(selectedLanguage.value, scaffoldState = scaffoldState) {
                Scaffold(
                    scaffoldState = scaffoldState,
                    snackbarHost = {
                        scaffoldState
                    }
                ) { padding ->
                    Surface(modifier = Modifier.padding(padding), color = MaterialTheme.colors.background) {
                        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                            Column {
                                BoxWithConstraints(
                                    modifier = Modifier.clip(RectangleShape).fillMaxHeight().background(Color.Black)
                                ) {
                                    // The pager is built only when the list is non-null, with one
                                    // page per image, each page drawn by ZoomablePage.
                                    images.value?.let {
                                        HorizontalPager(
                                            count = it.size, state = pagerState, modifier = Modifier.fillMaxSize()
                                        ) { page -> ZoomablePage(it, page) }
                                    }
                                    // The fully qualified AnimatedVisibility is used because the
                                    // call sits inside BoxWithConstraints. That lets the modifier
                                    // align the indicator to the bottom centre of the black area.
                                    androidx.compose.animation.AnimatedVisibility(
                                        visible = showIndicator,
                                        modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
                                    ) {
                                        HorizontalPagerIndicator(
                                            pagerState = pagerState,
                                            modifier = Modifier,
                                            activeColor = MaterialTheme.colors.secondary,
                                            inactiveColor = MaterialTheme.colors.primaryVariant
                                        )
                                    }
                                    // The back arrow ends the activity in the same way as
                                    // onBackPressed.
                                    IconButton(
                                        onClick = {
                                            finish()
                                        },
                                        modifier = Modifier.align(Alignment.TopStart).padding(16.dp)
                                    ) {
                                        Icon(Icons.Default.ArrowBack, null)
                                    }

                                    // Top-end share action, shown only when showActions was true
                                    // at first composition.
                                    androidx.compose.animation.AnimatedVisibility(
                                        visible = showActions,
                                        modifier = Modifier.align(Alignment.TopEnd).padding(16.dp)
                                    ) {
                                        Icon(
                                            painter = rememberVectorPainter(Icons.Default.Share),
                                            contentDescription = null,
                                            modifier = Modifier.size(48.dp).padding(8.dp).align(Alignment.TopEnd)
                                                .clickable {
                                                    // The image at the pager's current page is looked
                                                    // up, and its resized_300Url (the same URL the page
                                                    // displays) is handed to ImageFileUtils.share.
                                                    // Nothing is shared when that URL is null.
                                                    images.value?.get(pagerState.currentPage)?.resized_300Url?.let {
                                                        ImageFileUtils.share(activity!!, context, it)
                                                    }
                                                }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after setContent. The safe call means nothing happens when the activity has no
        // action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Renders one pager page, the image at position in images, inside a zoomable container. Its
     * zoom state is remembered per page composition.
     */
    @Composable
    private fun ZoomablePage(images: List<ImagesObject>, position: Int) {
        // A double tap zooms the page to twice its size.
        val zoomableState = rememberZoomableState(doubleTapScale = 2f)
        // While zooming, the page's zIndex is raised to 1 so it draws above its sibling pages,
        // then drops back to 0.
        Zoomable(
            state = zoomableState,
            modifier = Modifier.fillMaxSize().zIndex(if (zoomableState.isZooming) 1f else 0f)
        ) {
            // ContentScale.Fit keeps the whole image visible inside the page, letterboxed on the
            // black background.
            Image(
                painter = rememberAsyncImagePainter(images[position].resized_300Url),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}
