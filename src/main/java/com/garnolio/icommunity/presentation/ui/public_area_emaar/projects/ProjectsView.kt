/*
 * Renders a project detail screen from a nullable Projects value: a scrollable area holding an
 * image pager with a page indicator, several text blocks and a horizontal row of clickable sub
 * project cards, with a register-interest button held below it. ProjectsView creates the pager
 * state and the card width once and passes them, together with the item click callback, to
 * ProjectDetails, which draws every section inside one LazyColumn item. Each section is skipped
 * when its field on projects is null, so a null projects leaves only spacers and the button. User
 * actions leave only through the two callbacks, and the pager position is the only state kept
 * here.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.projects

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.public_area.emaar.Projects
import com.garnolio.icommunity.domain.public_area.emaar.SubProjects
import theme.PagerIndicatorInactive
import theme.RegisterButtonBackground
import theme.RegisterButtonContent
import theme.SubProjectCardBackground
import theme.SubProjectCardBorder

class ProjectsView {

    @OptIn(ExperimentalPagerApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun ProjectsView(
        projects: Projects?,
        onRegisterInterestClick: () -> Unit,
        onProjectItemClick: (SubProjects) -> Unit
    ) {

        // Created in this composable, so the page position survives recomposition. The same state
        // goes to both the pager and the indicator in ProjectDetails, which keeps the highlighted
        // dot matched to the visible page.
        val pagerState = rememberPagerState(0)

        // Each sub project card takes 15% of the screen width
        val density = LocalContext.current.resources.displayMetrics.widthPixels
        val itemWidth = 0.15 * density

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // weight(1f) gives the list all the height left after the button and the bottom
            // spacer, so the button stays at the bottom however long the content is.
            Column(modifier = Modifier.weight(1f)) {
                // All details sit in a single item, so the whole block scrolls as one unit. The
                // sub project LazyRow nested inside scrolls on the other axis.
                LazyColumn {
                    item {
                        ProjectDetails(
                            project = projects,
                            pagerState,
                            itemWidth,
                            onProjectItemClick
                        )
                    }
                }
            }
            // The button is outside the weighted column, so it never scrolls away with the
            // content. Its border has zero width.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = { onRegisterInterestClick() },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, MaterialTheme.colors.onSurface),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = RegisterButtonBackground,
                    contentColor = RegisterButtonContent
                )
            ) {
                outlinedButtonContent()
            }
            // A Spacer with 8.dp padding on every side takes 16.dp, which leaves a gap below the
            // button.
            Spacer(modifier = Modifier.padding(8.dp))
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ProjectDetails(
    project: Projects?,
    pagerState: PagerState,
    itemWidth: Double,
    onItemClick: (SubProjects) -> Unit
) {

    // With zero padding this spacer has no size.
    Spacer(modifier = Modifier.padding(0.dp))

    // When images is null, neither the pager nor the indicator is drawn. An empty list still
    // builds the 200.dp box with a pager of count 0.
    project?.images?.let {

        ConstraintLayout(
            modifier = Modifier
                .height(200.dp)
        ) {
            // Two references, so the pager and the indicator can be placed independently in the
            // same box.
            val (pager, indicator) = createRefs()

            // The pager is linked to all four parent edges and fills the 200.dp box. Because count
            // is the list size, every page index passed to the content lambda is a valid index
            // into it.
            HorizontalPager(
                count = it.size,
                modifier = Modifier.constrainAs(pager) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                state = pagerState
            ) { page ->

                Box(modifier = Modifier.fillMaxSize()) {
                    // Each page loads its image asynchronously from resized_300Url. FillWidth
                    // scales the image to the box width.
                    Image(
                        painter = rememberAsyncImagePainter(it[page].resized_300Url),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }

            // The indicator is constrained only to the bottom and end edges, so it overlays the
            // lower right corner of the pager, inset by 16.dp and 20.dp.
            com.google.accompanist.pager.HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 20.dp)
                    .constrainAs(indicator) {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                activeColor = MaterialTheme.colors.secondary,
                inactiveColor = PagerIndicatorInactive
            )

        }

    }

    Spacer(modifier = Modifier.padding(8.dp))

    project?.titleText?.let {
        Text(
            it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 0.dp, 12.dp, 0.dp),
            color = MaterialTheme.colors.onSecondary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4
        )
    }

    project?.subtitleText?.let {
        Text(
            it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 0.dp, 12.dp, 0.dp),
            color = MaterialTheme.colors.onSecondary,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h5
        )
    }

    Spacer(modifier = Modifier.padding(8.dp))

    project?.descriptionText?.let {
        Text(
            it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 0.dp, 12.dp, 0.dp),
            color = MaterialTheme.colors.onSecondary,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h5
        )
    }

    Spacer(modifier = Modifier.padding(8.dp))

    project?.second_titleText?.let {
        Text(
            it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 0.dp, 12.dp, 0.dp),
            color = MaterialTheme.colors.onSecondary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4
        )
    }

    Spacer(modifier = Modifier.padding(8.dp))

    project?.second_descriptionText?.let {
        Text(
            it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 0.dp, 12.dp, 0.dp),
            color = MaterialTheme.colors.onSecondary,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h5
        )
    }

    Spacer(modifier = Modifier.padding(8.dp))

    // When subproject is null, the whole card row is omitted.
    project?.subproject?.let {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 0.dp, 12.dp, 0.dp)
        ) {
            // The 16.dp end padding lies inside the itemWidth column, so the gap between cards
            // reduces the card width. With a 162.dp column, the card is 146.dp wide. A tap
            // anywhere in the column, card or title, passes this item to onItemClick.
            items(it) { item ->
                Column(
                    modifier = Modifier
                        .width(itemWidth.dp)
                        .padding(0.dp, 0.dp, 16.dp, 0.dp)
                        .clickable { onItemClick(item) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The card height is fixed at 125.dp whatever the column width, so wider
                    // screens give wider cards of the same height.
                    Card(
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp)
                            .fillMaxWidth()
                            .height(125.dp),
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = SubProjectCardBackground,
                        border = BorderStroke(1.dp, SubProjectCardBorder),
                        elevation = 0.dp
                    ) {
                        // The URL comes from the sub project's own images field. Crop fills the
                        // card and trims overflow at the rounded corners.
                        Image(
                            painter = rememberAsyncImagePainter(item.images?.resized_300Url),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // The title is centred under the card and only shown when titleText is
                    // non-null.
                    item.titleText?.let { title ->
                        Text(
                            title,
                            modifier = Modifier
                                .padding(0.dp, 4.dp, 0.dp, 0.dp)
                                .align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colors.onSecondary,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h6
                        )
                    }
                }
            }
        }
    }

    // This spacer leaves a gap after the last section, inside the scrolling item.
    Spacer(modifier = Modifier.padding(8.dp))
}
