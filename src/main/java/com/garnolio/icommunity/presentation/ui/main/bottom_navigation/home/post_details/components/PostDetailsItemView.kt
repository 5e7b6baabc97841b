/*
 * Renders the detail card for a single post in Jetpack Compose. The class keeps the post, the
 * navigation controller and the view model in lateinit fields, and all three must be set before
 * PostDetailsItem is composed. PostDetailsItem lays out the author header with an action menu, the
 * linkified description, event meta content, an image pager and a link preview, then a discussion
 * or event content block. It passes the class itself to PostDetailsDropdownMenuContent,
 * PostMetaContent and PostDetailsItemContent, which share its fields. When a post has a preview
 * URL but no metadata, the metadata is loaded asynchronously and stored back on postItem, and a
 * state flag then reveals the preview.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.common.MetaData
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.presentation.components.LinkifyText
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsViewModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.PostType
import com.garnolio.pre.R
import language.detectLanguage
import metadata.PageMetaData
import metadata.MetaDataCallback
import metadata.MetaDataLoader
import theme.CardBackgroundColor
import theme.SecondaryTextColor

class PostDetailsItemView {

    /**
     * The post being shown. Reading it before it is assigned throws
     * UninitializedPropertyAccessException, and nearly every part of PostDetailsItem reads it.
     */
    lateinit var postItem: PostItem

    /**
     * Used by both link handlers to open the web view screen, so it must be set before any link is
     * tapped.
     */
    lateinit var navController: NavController

    /**
     * Supplies the post type and the community settings. The type comes from selectedPostItem, not
     * from postItem.
     */
    lateinit var viewModel: PostDetailsViewModel

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun PostDetailsItem(onDeletePost: (PostItem) -> Unit) {
        // The pager starts on the first image, and remember keeps the current page across
        // recompositions.
        val pagerState = rememberPagerState(0)

        val config = LocalConfiguration.current
        val density = LocalDensity.current
        val context = LocalContext.current
        // Width in dp. It sizes imageWidth; for example, 411 dp gives 411 for a single image of
        // type 0 or 1 and 274 for any other case.
        val screenWidth = config.screenWidthDp.toFloat()
        // Despite its name, this holds the display width in pixels, and it feeds both the pager
        // image width and imageHeight.
        val screenHeight = context.resources.displayMetrics.widthPixels

        // imagesNotNull is true only when images has at least one entry; it is false for a null or
        // empty list, so the image pager is hidden for both.
        val imagesNotNull: Boolean = postItem.images?.size?.equals(0)?.not() ?: false
        // Only reached when imagesNotNull is true, so images is not null at the !!.
        val hasMultipleImages: Boolean = if (imagesNotNull) (postItem.images?.size!! > 1) else false
        // The when compares exact strings, so "announcements" in lower case, a null type or any
        // unknown value all fall through to DISCUSSION. Both "issue" and "public" map to ISSUE.
        val type = when (viewModel.selectedPostItem.value.postType) {
            "issue", "public" -> PostType.ISSUE
            "request" -> PostType.REQUEST
            "recommendation" -> PostType.RECOMMENDATION
            "classified" -> PostType.CLASSIFIED
            "event" -> PostType.EVENT
            "business_listing" -> PostType.BUSINESS_LISTINGS
            "Announcements" -> PostType.ANNOUNCEMENTS
            "request_permission" -> PostType.REQUEST_PERMISSION
            else -> PostType.DISCUSSION
        }

        // Seeded from the first image's imageType, or -1 when there are no images. Because
        // remember has no keys, the value is fixed for as long as this composable stays in the
        // composition.
        var imageType: Int? by remember {
            mutableStateOf(
                if (imagesNotNull) {
                    postItem.images?.get(0)?.imageType
                } else {
                    -1
                }
            )
        }

        // A single image of type 0 or 1 takes the full screen width, anything else two thirds of it
        val imageWidth = remember {
            // Every case except a single image of type 0 or 1 takes the two-thirds width,
            // including posts with no images or several.
            if (postItem.images?.size == 1) {
                if (imageType == 0) {
                    mutableStateOf(screenWidth.dp)
                } else if (imageType == 1) {
                    mutableStateOf(screenWidth.dp)
                } else if (imageType == 2) {
                    mutableStateOf((screenWidth * 2 / 3).dp)
                } else {
                    mutableStateOf((screenWidth * 2 / 3).dp)
                }
            } else {
                mutableStateOf((screenWidth * 2 / 3).dp)
            }
        }
        // Built with the same rule as imageWidth but in pixels, using integer division. A width of
        // 1080 px gives 1080 for a single image of type 0 or 1 and 720 otherwise.
        val imageHeight = remember {
            if (postItem.images?.size == 1) {
                if (imageType == 0) {
                    mutableStateOf(screenHeight)
                } else if (imageType == 1) {
                    mutableStateOf(screenHeight)
                } else if (imageType == 2) {
                    mutableStateOf(screenHeight * 2 / 3)
                } else {
                    mutableStateOf(screenHeight * 2 / 3)
                }
            } else {
                mutableStateOf(screenHeight * 2 / 3)
            }
        }

        // Controls whether the link preview block is visible. It is written both by the metadata
        // callback and by the branch that checks existing metadata.
        var showMetaData = remember { mutableStateOf(false) }

        // Shared with the dropdown content so that a chosen menu item can close the menu.
        var menuExpandedState = remember { mutableStateOf(false) }

        // The card height wraps its content, so everything below the header row is shown.
        Card(
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, end = 8.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(26.dp),
            backgroundColor = CardBackgroundColor,
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier
                    .padding(4.dp),
            ) {
                Row(
                    Modifier
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                        .fillMaxWidth(),
                ) {
                    // Without an author image width, a bundled placeholder is shown; otherwise the
                    // 160-size URL is loaded asynchronously.
                    Image(
                        painter = if (postItem.author?.images?.width == null) {
                            painterResource(R.drawable.ic_man)
                        } else {
                            rememberAsyncImagePainter(postItem.author?.images?.resized_160Url)
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .border(1.dp, SecondaryTextColor, CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                    // Takes 90% of the row's remaining width, which leaves room for the menu icon
                    // after it.
                    Column(modifier = Modifier.fillMaxWidth(0.9f)) {
                        // The !! makes a non-null author and username a precondition: if either is
                        // null, composition throws a NullPointerException.
                        Text(
                            text = postItem.author?.username!!,
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.subtitle1,
                        )
                        // postTime must also be non-null, or the !! throws. It is shown as given,
                        // without any formatting.
                        Text(
                            text = postItem.postTime!!,
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            color = SecondaryTextColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.overline,
                        )
                    }
                    // The Box anchors the dropdown to the icon. Tapping the icon opens the menu,
                    // and a dismiss request closes it.
                    Box {
                        Icon(
                            imageVector = Icons.Filled.MoreVert,
                            contentDescription = null,
                            modifier = Modifier.clickable { menuExpandedState.value = true },
                            tint = SecondaryTextColor,
                        )
                        DropdownMenu(
                            expanded = menuExpandedState.value,
                            onDismissRequest = { menuExpandedState.value = false },
                            modifier = Modifier,
                        ) {
                            // Delete for the author's own post, report (or reported) for another's.
                            PostDetailsDropdownMenuContent(menuExpandedState, this@PostDetailsItemView, onDeletePost)
                        }
                    }
                }

                // A null description draws nothing. Tapped URLs open in the web view, with the URL
                // itself used as the screen title.
                postItem.description?.let { description ->
                    LinkifyText(
                        text = description,
                        modifier = Modifier
                            .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        textStyle = MaterialTheme.typography.body1,
                        // English text is left aligned, other languages right aligned
                        textAlign = if (detectLanguage(description) == Language.ENGLISH) TextAlign.Left else TextAlign.Right,
                        maxLines = Int.MAX_VALUE,
                        overflow = TextOverflow.Ellipsis,
                        outputUrlPreviewLimit = false,
                        showLinkStyle = true,
                        onClick = { url -> navController.navigateToWebViewScreen(webUrl = url, screenTitle = url) },
                    )
                }

                Spacer(Modifier.padding(4.dp))

                // Shown only for posts whose type resolved to EVENT.
                AnimatedVisibility(
                    visible = type == PostType.EVENT,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 2.dp, top = 6.dp, end = 2.dp, bottom = 6.dp),
                ) {
                    PostMetaContent(this@PostDetailsItemView)
                }

                // Hidden both for a null image list and for an empty one, since imagesNotNull is
                // false in both cases.
                AnimatedVisibility(
                    visible = imagesNotNull,
                    modifier = Modifier
                        .fillMaxWidth()
                        .width(imageWidth.value)
                        .padding(start = 2.dp, top = 6.dp, end = 2.dp, bottom = 6.dp),
                ) {
                    Column {
                        // Falls back to a count of 0 when there are no images, so the page lambda
                        // is never asked for an index.
                        HorizontalPager(
                            count = postItem.images?.size ?: 0,
                            state = pagerState,
                        ) { pageIndex ->
                            Image(
                                painter = rememberAsyncImagePainter(postItem.images?.get(pageIndex)?.resized_160Url),
                                contentDescription = null,
                                modifier = with(LocalDensity.current) {
                                    // toDp converts the pixel values. At a density of 2.625, for
                                    // example, 1080 px becomes about 411 dp wide and 720 px about
                                    // 274 dp tall.
                                    Modifier
                                        .width(screenHeight.toDp())
                                        .height(imageHeight.value.toDp())
                                },
                                contentScale = ContentScale.Crop,
                            )
                        }

                        // A single image gets no page indicator, because hasMultipleImages
                        // requires more than one image.
                        if (hasMultipleImages) {
                            HorizontalPagerIndicator(
                                pagerState = pagerState,
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(4.dp),
                                activeColor = MaterialTheme.colors.onSurface,
                                inactiveColor = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                            )
                        }
                    }
                }

                // Loads the link preview when the post has a URL but no metadata yet
                if (postItem.metaData == null) {
                    // This runs in the composition body, so any recomposition before onSuccess
                    // stores metaData starts another load. After the store, the else branch
                    // handles later passes.
                    if (postItem.urlPreview != null) {
                        val linkPreviewTask = MetaDataLoader(object : MetaDataCallback {
                            override fun onSuccess(metaData: PageMetaData) {
                                // When getMetaData returns null, metaData stays null and the
                                // preview is hidden.
                                val loaded = postItem.getMetaData(metaData)
                                postItem.metaData = loaded
                                // Changing this state triggers recomposition. On that pass
                                // metaData is non-null, so the visibility is recomputed in the
                                // else branch.
                                showMetaData.value = loaded != null
                            }
                        })
                        // The URL must be set before execute is called, because the task reads it
                        // when it runs.
                        linkPreviewTask.url = postItem.urlPreview
                        linkPreviewTask.LoadTask().execute()
                    }
                } else {
                    // The preview is visible unless the image URL, title and description are all
                    // null or blank. For example, a title of "News" with an empty image URL and
                    // description still shows it.
                    showMetaData.value = !(postItem.metaData?.imageurl.isNullOrBlank()
                        && postItem.metaData?.title.isNullOrBlank()
                        && postItem.metaData?.description.isNullOrBlank())
                }

                // Images take precedence: a post with any images never shows the link preview,
                // even when its metadata is loaded.
                AnimatedVisibility(
                    visible = showMetaData.value && !imagesNotNull,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 2.dp, top = 6.dp, end = 2.dp, bottom = 6.dp)
                        .clickable {
                            // A missing URL or title is passed as an empty string rather than
                            // null.
                            navController.navigateToWebViewScreen(
                                webUrl = postItem.urlPreview ?: "",
                                screenTitle = postItem.metaData?.title ?: "",
                            )
                        },
                ) {
                    Column {
                        // Loads the preview image from the metadata URL and fills the card width.
                        Image(
                            painter = rememberAsyncImagePainter(postItem.metaData?.imageurl),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.Crop,
                        )
                        Text(
                            text = postItem.metaData?.title ?: "",
                            style = MaterialTheme.typography.subtitle1,
                        )
                        Text(
                            text = postItem.metaData?.description ?: "",
                            style = MaterialTheme.typography.body2,
                        )
                    }
                }

                // Both conditions must hold: the community setting has to allow general
                // discussion, and the type must be DISCUSSION or EVENT. Every other type hides
                // this block.
                AnimatedVisibility(
                    visible = viewModel.communitySettings.canPostGeneralDiscussion()
                        && (type == PostType.DISCUSSION || type == PostType.EVENT),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 6.dp),
                ) {
                    // PostDetailsItemContent returns a function, which is invoked here with the
                    // AnimatedVisibility scope as its argument.
                    PostDetailsItemContent(type, this@PostDetailsItemView)(this)
                }
            }
        }
        // Sits outside the card, so it adds spacing below the card rather than inside it.
        Spacer(Modifier.padding(4.dp))
    }
}
