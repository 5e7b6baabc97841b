/*
 * Builds a vertically scrolling home screen from three optional lists and a load status: a
 * carousel of latest launches, a newsletter interest banner, a row of projects and a row of
 * newsletters. The composable only draws what it is given. The caller owns the lists and the
 * status state, and every tap comes back through one of the four callbacks, so loading and
 * navigation happen outside this code. Each list section appears only when its list is non-null,
 * while the banner depends only on the status value. The widths of the two rows' items are worked
 * out from the display width each time the function composes.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.home

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.public_area.emaar.LatestLaunches
import com.garnolio.icommunity.domain.public_area.emaar.Newsletters
import com.garnolio.icommunity.domain.public_area.emaar.Projects
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.BorderColor
import theme.LightColor
import theme.MutedColor

/**
 * Holder for the Content composable; it declares no fields, so all state lives in the parameters
 * or in remembered Compose state.
 */
class PublicAreaHomeView {

    /**
     * Renders the whole screen. A null list hides its header and content entirely, but an empty
     * list still shows the header, with no items or a pager of zero pages. Reading apiStatus.value
     * during composition subscribes this function to that state, so a status change made elsewhere
     * recomposes it and animates the banner in or out. The launch, project and newsletter
     * callbacks receive the exact list instance that was tapped; the banner callback takes no
     * argument.
     */
    @OptIn(ExperimentalPagerApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun Content(
        apiStatus: MutableState<Status>,
        latestLaunches: ArrayList<LatestLaunches>?,
        projects: ArrayList<Projects>?,
        newsletters: ArrayList<Newsletters>?,
        onLatestLaunchItemClick: (LatestLaunches) -> Unit,
        onNewslettersInterestedClick: () -> Unit,
        onProjectItemClick: (Projects) -> Unit,
        onNewsletterItemClick: (Newsletters) -> Unit
    ){

        // Remembered pager position, shared by the launch pager and its indicator so the dots
        // follow swipes; it survives recomposition but starts again at the first page if this
        // composable leaves composition.
        val pagerState = rememberPagerState()
        // Raw display width in pixels, not dp, read from the current context's resources; it is
        // turned into a Double so the fractions below keep their decimals.
        val screenWidth = LocalContext.current.resources.displayMetrics.widthPixels.toDouble()
        // A fifth of the pixel width, later passed to .dp as a plain number; a 1080 pixel wide
        // display gives 216.0, so each project column is 216 dp wide.
        val projectItemWidth = screenWidth * 0.2
        // Three tenths of the pixel width, used the same way; 1080 pixels gives 324.0, so
        // newsletter columns come out wider than project columns.
        val newsletterItemWidth = screenWidth * 0.3

        // The whole screen scrolls as one column; the LazyRows can nest inside it because they
        // scroll along the other axis.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ){
            // An empty Spacer with padding(8.dp) gets 8 dp on every side, so each of these spacers
            // adds a 16 dp vertical gap.
            Spacer(modifier = Modifier.padding(8.dp))

            // Inside this block, it refers to the non-null launch list, used both for the page
            // count and for picking each page's item.
            latestLaunches?.let{
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                    text = stringResource(id = R.string.public_area_emaar_latest_launches),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h4
                )
                // A fixed 200 dp area in which constraints place the pager and the indicator, so
                // the indicator overlays the pager's bottom end instead of sitting below it.
                ConstraintLayout(modifier = Modifier.height(200.dp)) {
                    val (pager, indicator) = createRefs()
                    // One page per launch; each page index selects its item from the same list
                    // that gave the count.
                    HorizontalPager(
                        count = it.size,
                        modifier = Modifier.constrainAs(pager) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                        state = pagerState
                    ) { page ->
                        val item = it[page]
                        // The whole page is the tap target and reports the launch shown on it.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    onLatestLaunchItemClick(item)
                                }
                        ) {
                            // The image is scaled to the page width with its aspect ratio kept;
                            // the URL goes through the nullable images, so a launch without images
                            // hands null to the painter.
                            Image(
                                painter = rememberAsyncImagePainter(it[page].images?.resized_300Url),
                                contentDescription = "",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillWidth
                            )
                            // Darkening gradient at the bottom so the texts stay readable over the image
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .align(Alignment.BottomStart)
                                    .background(
                                        Brush.verticalGradient(
                                            0f to Color.Transparent,
                                            0.5f to Color.Black.copy(alpha = 0.5f),
                                            1f to Color.Black.copy(alpha = 0.8f)
                                        )
                                    )
                            ) {
                                // The title is shown only when present, limited to the left half
                                // of the overlay and to one line ending in an ellipsis.
                                item.titleText?.let {
                                    Text(
                                        modifier = Modifier
                                            .fillMaxWidth(0.5f)
                                            .padding(start = 8.dp),
                                        text = it,
                                        color = LightColor,
                                        textAlign = TextAlign.Start,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.subtitle1
                                    )
                                }
                                // The subtitle uses up to two lines in the same half width; its
                                // bottom padding keeps the text off the lower edge, and when it is
                                // missing the title sits at the bottom of the gradient without
                                // that gap.
                                item.subtitleText?.let {
                                    Text(
                                        modifier = Modifier
                                            .fillMaxWidth(0.5f)
                                            .padding(start = 8.dp, bottom = 8.dp),
                                        text = it,
                                        color = MutedColor,
                                        textAlign = TextAlign.Start,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.overline
                                    )
                                }
                            }
                        }
                    }
                    // The dots read the same pagerState as the pager. They are pinned to the
                    // parent's bottom end with 16 dp and 20 dp insets, and because they are
                    // declared after the pager they are drawn on top of it.
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        modifier = Modifier
                            .padding(end = 16.dp, bottom = 20.dp)
                            .constrainAs(indicator) {
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                            },
                        activeColor = MaterialTheme.colors.secondary,
                        inactiveColor = MutedColor
                    )
                }
            }

            Spacer(modifier = Modifier.padding(8.dp))

            /**
             * Newsletter interest banner, shown once loading has succeeded
             */
            AnimatedVisibility(
                visible = apiStatus.value == Status.SUCCESS
            ) {
                // requiredHeight fixes the banner at 100 dp whatever constraints come in, and a
                // tap anywhere on the card calls onNewslettersInterestedClick.
                Card(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp)
                        .fillMaxWidth()
                        .requiredHeight(100.dp)
                        .clickable {
                            onNewslettersInterestedClick()
                        },
                    shape = RoundedCornerShape(26.dp),
                    backgroundColor = LightColor,
                    border = BorderStroke(1.dp, BorderColor),
                    elevation = 0.dp
                ) {
                    // The card's content is an empty Box filling it, so only the card's shape,
                    // border and background are drawn.
                    Box(modifier = Modifier.fillMaxSize())
                }
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // The projects header and row are shown only when the project list is non-null.
            projects?.let {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                    text = stringResource(id = R.string.public_area_emaar_projects),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h4
                )
                // Horizontally scrolling row; only the items in view are composed.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp)
                ) {
                    // The index is ignored; each project composes one column of fixed width.
                    itemsIndexed(it) { _, item ->
                        Column(
                            modifier = Modifier
                                .width(projectItemWidth.dp)
                                .padding(start = 0.dp, end = 16.dp)
                                .clickable {
                                    // clickable comes after the end padding in the modifier chain,
                                    // so the 16 dp gap is outside the tap area; since the width
                                    // includes that gap, a 216 dp column gives 200 dp of tappable
                                    // content.
                                    onProjectItemClick(item)
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A 125 dp tall tile as wide as the column; the image inside uses Crop
                            // so it fills the tile.
                            Card(
                                modifier = Modifier
                                    .padding(start = 0.dp, end = 0.dp)
                                    .fillMaxWidth()
                                    .height(125.dp),
                                shape = RoundedCornerShape(16.dp),
                                backgroundColor = LightColor,
                                border = BorderStroke(1.dp, BorderColor),
                                elevation = 0.dp
                            ) {
                                // Project images form a list and only the first is shown; a null
                                // or empty list gives the painter null.
                                Image(
                                    painter = rememberAsyncImagePainter(item.images?.firstOrNull()?.resized_300Url),
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            // The title has no maxLines, so a long title wraps and makes that
                            // column taller.
                            item.titleText?.let {
                                Text(
                                    modifier = Modifier
                                        .padding(0.dp, 4.dp, 0.dp, 0.dp)
                                        .align(Alignment.CenterHorizontally),
                                    text = it,
                                    color = MaterialTheme.colors.primary,
                                    fontWeight = FontWeight.SemiBold,
                                    style = MaterialTheme.typography.h6
                                )
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // The newsletters section uses the same layout as projects but with wider columns, and
            // only for a non-null list.
            newsletters?.let {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                    text = stringResource(id = R.string.public_area_emaar_newsletters),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h4
                )
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp)
                ) {
                    // Each newsletter gets one column; the index is ignored as in the projects
                    // row.
                    itemsIndexed(it) { _, item ->
                        Column(
                            modifier = Modifier
                                .width(newsletterItemWidth.dp)
                                .padding(start = 0.dp, end = 16.dp)
                                .clickable {
                                    // As with projects, the end padding comes before clickable, so
                                    // the 16 dp gap does not respond to taps.
                                    onNewsletterItemClick(item)
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Card(
                                modifier = Modifier
                                    .padding(start = 0.dp, end = 0.dp)
                                    .fillMaxWidth()
                                    .height(125.dp),
                                shape = RoundedCornerShape(16.dp),
                                backgroundColor = LightColor,
                                border = BorderStroke(1.dp, BorderColor),
                                elevation = 0.dp
                            ) {
                                // Here images is a single object read directly rather than a list,
                                // so its resized URL is used as is.
                                Image(
                                    painter = rememberAsyncImagePainter(item.images?.resized_300Url),
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            // The newsletter title wraps freely below the tile, like the project
                            // titles.
                            item.titleText?.let {
                                Text(
                                    modifier = Modifier
                                        .padding(0.dp, 4.dp, 0.dp, 0.dp)
                                        .align(Alignment.CenterHorizontally),
                                    text = it,
                                    color = MaterialTheme.colors.primary,
                                    fontWeight = FontWeight.SemiBold,
                                    style = MaterialTheme.typography.h6
                                )
                            }
                        }
                    }
                }

                // This closing gap is inside the newsletters block, so it is added only when the
                // newsletter list is non-null.
                Spacer(modifier = Modifier.padding(8.dp))
            }
        }


    }

}
