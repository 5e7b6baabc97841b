/*
 * Renders one timeline post as a Compose card: an author header with an overflow menu, a
 * description that collapses and expands, event details, an image pager, a link preview and action
 * buttons. The three lateinit fields must be set before TimelineItem is composed. Helper
 * composables and callbacks receive this instance to reach the post, navigation and view model.
 * Tapping the card, the description or the preview all route through navigateToPostDetail.
 * Link-preview metadata is loaded once when missing, cached on postItem, and shown by flipping a
 * remembered state flag.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.common.MetaData
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.presentation.components.LinkifyText
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineViewModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.PostType
import com.garnolio.pre.R
import androidx.core.os.bundleOf
import kotlin.math.roundToInt
import language.detectLanguage as getLanguage
import metadata.PageMetaData
import metadata.MetaDataCallback
import metadata.MetaDataLoader
import theme.LinkColor
import theme.CardBackground
import theme.TextGray

/**
 * The class holds the context that each post card needs, so helper composables can take one
 * TimelineItem argument instead of several separate values.
 */
class TimelineItem {
    /**
     * Used only by navigateToPostDetail. Reading it before assignment throws
     * UninitializedPropertyAccessException, and the same holds for the two fields below.
     */
    lateinit var navigate: NavController
    /**
     * This post supplies every piece of content the card shows. It is also written to, because
     * loaded link metadata is stored on it so later recompositions reuse it.
     */
    lateinit var postItem: PostItem
    /**
     * Read only for communitySettings, which decides whether the action row is shown.
     */
    lateinit var viewModel: TimelineViewModel
    /**
     * The composable has the same name as its class, and this lint suppression keeps that from
     * being flagged as a constructor-style name.
     */
    @SuppressLint("NotConstructor")
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun TimelineItem(onDeletePost: (PostItem) -> Unit) {
        // Remembered across recompositions and passed to the image pager, so the page index
        // survives redraws.
        val pagerState = rememberPagerState()
        // Stays false unless the post has at least two images; the pager helper receives it.
        var multilImages = false
        var maxHeight: Int
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        val context = LocalContext.current
        // Starts at the full screen width in dp and is only narrowed inside picWidth's remember
        // block.
        var maxWidth: Dp = configuration.screenWidthDp.dp
        // This value is in pixels, unlike maxWidth. It drives both the description character
        // limits and the picture height.
        val screenWidth = context.resources.displayMetrics.widthPixels
        // False for a null list as well as an empty one, so the later null-safe calls on images
        // only run when a first element exists.
        val hasImages = postItem.images?.isNotEmpty() == true
        if (hasImages) {
            multilImages = postItem.images?.size!! > 1
        }
        // The match on the raw type string is case-sensitive, so only the exact spellings listed
        // match. Null or unknown types fall back to DISCUSSION.
        val postType: PostType = when (postItem.postType) {
            "issue" -> PostType.ISSUE
            "request" -> PostType.REQUEST
            "recommendation" -> PostType.RECOMMENDATION
            "classified" -> PostType.CLASSIFIED
            "event" -> PostType.EVENT
            "business_listing" -> PostType.BUSINESS_LISTINGS
            "Announcements" -> PostType.ANNOUNCEMENTS
            "request" -> PostType.REQUEST
            "request_permission" -> PostType.REQUEST_PERMISSION
            else -> {
                PostType.DISCUSSION
            }
        }
        // Number of description characters shown while collapsed; null shows the whole text
        val maxChars = remember {
            // Worked example: on a 1080 px wide screen the limit is 216 characters with images and
            // 720 without.
            mutableStateOf<Int?>(
                if (hasImages) (screenWidth / 5.0).roundToInt() else (screenWidth * 2.0 / 3).roundToInt()
            )
        }
        // Holds -1 when there are no images, so the 0/1 checks below fail and the reduced sizes
        // apply.
        val picType = remember { mutableStateOf(if (hasImages) postItem.images?.get(0)?.imageType else -1) }
        // Computed once per composition lifetime. A single image of type 0 or 1 keeps the full
        // width, and every other case gets two thirds, e.g. 411 dp becomes 274 dp.
        val picWidth = remember {
            if (postItem.images?.size == 1) {
                val imageType: Int? = picType.value
                // Image types 0 and 1 keep the full screen width
                if (imageType != 0 && imageType != 1) {
                    maxWidth = (maxWidth.value * 2 / 3).dp
                }
            } else {
                maxWidth = (maxWidth.value * 2 / 3).dp
            }
            mutableStateOf(maxWidth)
        }
        // Given in pixels, with the same rule as picWidth: on a 1080 px screen, 1080 for a single
        // type 0/1 image, otherwise 720.
        val picHeight = remember {
            maxHeight = if (postItem.images?.size == 1 && (picType.value == 0 || picType.value == 1)) {
                screenWidth
            } else {
                screenWidth * 2 / 3
            }
            mutableStateOf(maxHeight)
        }
        // Becomes true once link metadata has a non-blank image URL, title or description; the
        // preview block depends on it.
        val state = remember { mutableStateOf(false) }
        val isMenuExpanded = remember { mutableStateOf(false) }
        Spacer(modifier = Modifier.padding(4.dp))
        Card(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .fillMaxWidth()
                .heightIn(min = 100.dp)
                .clickable {
                    // Tapping anywhere on the card opens the post detail screen.
                    navigateToPostDetail(this@TimelineItem)
                },
            shape = RoundedCornerShape(16),
            backgroundColor = CardBackground,
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.padding(4.dp)) {
                Row(modifier = Modifier.padding(start = 4.dp, top = 4.dp, end = 4.dp).fillMaxWidth()) {
                    val author = postItem.author
                    Image(
                        painter = if (author?.images?.width == null){
                            painterResource(id = R.drawable.ic_man)
                        }else {
                            rememberImagePainter(author.images?.resized_160Url)
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .border(1.dp, TextGray, CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    // Taking 90% of the row leaves room for the overflow icon in the Box that
                    // follows.
                    Column(modifier = Modifier.fillMaxWidth(0.9f)) {
                        Text(
                            text = author?.username!!,
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.subtitle1
                        )
                        Text(
                            text = postItem.postTime!!,
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            color = TextGray,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.overline
                        )
                    }
                    Box {
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                isMenuExpanded.value = true
                            },
                            tint = TextGray
                        )
                        DropdownMenu(
                            expanded = isMenuExpanded.value,
                            onDismissRequest = { isMenuExpanded.value = false
                            })
                        {
                            // The helper gets the menu state so it can close the menu, and
                            // onDeletePost so a delete choice reaches the caller.
                            DropdownMenuContent(this@TimelineItem, isMenuExpanded, onDeletePost).invoke(this)
                        }
                    }
                }
                // Text alignment follows the detected language: left for English, right for
                // anything else. The current maxChars value is passed in, so toggling it reflows
                // the text.
                postItem.description?.let { text ->
                    LinkifyText(
                        text,
                        Modifier.padding(start = 4.dp, top = 4.dp, end = 4.dp).fillMaxWidth(),
                        MaterialTheme.colors.onSurface,
                        MaterialTheme.typography.body1,
                        if (Language.ENGLISH == getLanguage(text)) TextAlign.Left else TextAlign.Right,
                        Int.MAX_VALUE,
                        maxChars.value,
                        TextOverflow.Ellipsis,
                        false,
                        true,
                        true,
                        UrlPreviewCallback(this@TimelineItem),
                        {
                            navigateToPostDetail(this@TimelineItem)
                        },
                        {
                            navigateToPostDetail(this@TimelineItem)
                        })
                }
                // A null limit counts as 0 here, so once expanded the toggle stays visible as "see
                // less". Example: a 300-character description with a 216 limit shows "see more"; a
                // tap sets null and shows "see less"; another tap restores 216.
                if ((maxChars.value ?: 0) < (postItem.description?.length ?: 0)) {
                    Text(
                        text = stringResource(id = if (maxChars.value == null) R.string.see_less else R.string.see_more),
                        modifier = Modifier
                            .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                            .clickable {
                                // Collapsing uses the same formula as the initial value, so the
                                // limit after expand-then-collapse matches the first render.
                                maxChars.value = if (maxChars.value == null) {
                                    if (hasImages) (screenWidth / 5.0).roundToInt() else (screenWidth * 2.0 / 3).roundToInt()
                                } else {
                                    null
                                }
                            },
                        color = LinkColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )
                }
                Spacer(modifier = Modifier.padding(4.dp))
                // Event details appear only for posts mapped to EVENT.
                AnimatedVisibility(
                    visible = (postType == PostType.EVENT),
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(2.dp, 6.dp, 2.dp, 6.dp)
                ) {
                    TimelineItemDetailsContent(this@TimelineItem).invoke(this)
                }
                AnimatedVisibility(
                    visible = hasImages,
                    modifier = Modifier.fillMaxWidth().height(picWidth.value).padding(2.dp, 6.dp, 2.dp, 6.dp)
                ) {
                    // Gets the pixel height, the shared pager state and the multi-image flag, so
                    // paging and sizing stay consistent with the values computed above.
                    TimelineImageVisibility(screenWidth, picHeight, pagerState, this@TimelineItem, multilImages)
                }
                val metaData = postItem.metaData
                // With no cached metadata and a preview URL, a loader is started. Its success
                // callback stores the result on postItem, so later recompositions take the else
                // branch and skip loading.
                if (metaData == null) {
                    if (postItem.urlPreview != null) {
                        val imageLoader = MetaDataLoader(object : MetaDataCallback {
                            override fun onSuccess(metaData: PageMetaData) {
                                val metadata = postItem.getMetaData(metaData)
                                postItem.metaData = metadata
                                // The callback writes to state, which triggers a recomposition
                                // that can reveal the preview.
                                state.value = (metadata?.imageurl?.isNotBlank() == true
                                        || metadata?.title?.isNotBlank() == true
                                        || metadata?.description?.isNotBlank() == true)
                            }
                        })
                        imageLoader.url = postItem.urlPreview
                        imageLoader.LoadTask().execute()
                    }
                } else {
                    // Cached metadata decides visibility directly with the same three-field test
                    // used in the loader callback.
                    state.value = (metaData.imageurl?.isNotBlank() == true
                            || metaData.title?.isNotBlank() == true
                            || metaData.description?.isNotBlank() == true
                            )
                }
                // The link preview is hidden whenever the post has images, even if its metadata is
                // present.
                AnimatedVisibility(
                    visible = state.value && !hasImages,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(2.dp, 6.dp, 2.dp, 6.dp)
                        .clickable {
                            navigateToPostDetail(this@TimelineItem)
                        }
                ) {
                    TimelineMetaDataVisibility(this@TimelineItem)
                }
                // Actions appear only when the community allows general discussion and the post is
                // a DISCUSSION or EVENT.
                AnimatedVisibility(
                    visible = (viewModel.communitySettings.canPostGeneralDiscussion()
                            && (postType == PostType.DISCUSSION || postType == PostType.EVENT)),
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(2.dp, 4.dp, 2.dp, 6.dp)
                ) {
                    TimelineItemActions(postType, this@TimelineItem)
                }
            }
        }
        Spacer(modifier = Modifier.padding(4.dp))
    }
    /**
     * Reads everything from the item argument rather than from this, so callers pass the instance
     * whose post should open.
     */
    internal fun navigateToPostDetail(item: TimelineItem) {
        // The detail destination receives the post's reference id and raw type string, with the
        // notification flag fixed to false for timeline taps.
        val extras = bundleOf(
            "item_id" to item.postItem.referenceId,
            "item_type" to item.postItem.postType,
            "is_form_notification" to false
        )
        // Null navigation options mean the destination uses the transitions defined for that
        // action.
        item.navigate.navigate(R.id.navigate_postDetails, extras, null)
    }
}
