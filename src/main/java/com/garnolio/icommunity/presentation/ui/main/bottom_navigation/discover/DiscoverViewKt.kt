/*
 * Builds the Discover screen in Compose from state holders that the caller supplies. DiscoverView
 * shows either a two-page pager with tabs or a single content view, and each page hands its own
 * pair of category and deal lists to DiscoverContentView. DiscoverContentView stacks an optional
 * deals strip from DealsAndOffers above a two-column category grid, and falls back to
 * DiscoverEmptyView when there is nothing to show. These views read the .value of their
 * MutableState parameters during composition, so they recompose when the caller updates the lists
 * or the API status. Taps and page changes are not handled here; they go back to the caller
 * through the lambdas.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.discover

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.discover.CategoryItem
import com.garnolio.icommunity.domain.discover.Deals
import com.garnolio.icommunity.presentation.components.tabs.Tabs
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.CardBackgroundColor
import theme.CardBorderColor
import theme.NoDataTextColor

/**
 * Draws a header, a horizontal strip of deal images and the category heading. The caller only
 * invokes it when the deals list is non-empty, so the strip never renders blank. The view all
 * callback receives the whole list, not a single deal.
 */
@ExperimentalPagerApi
@Composable
fun DealsAndOffers(
    deals: ArrayList<Deals>, navigateToBusinessDealsAndOffersListing: (ArrayList<Deals>) -> Unit,
    language: Language
) {
    // Screen width in physical pixels, used below so that card width does not depend on the
    // parent's measured width.
    val p = LocalContext.current.resources.displayMetrics.widthPixels
    // each deal card takes a quarter of the screen width
    val px = p * 0.25 / LocalContext.current.resources.displayMetrics.density
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        // The four refs tie the header text, the view all row, the deal strip and the category
        // heading to one another.
        val (title, viewAll, list, category) = createRefs()
        // A guideline at a quarter of the height from the top splits the header row from the
        // list: the title and the view all row centre on the band above it.
        val guideline = createGuidelineFromTop(0.25f)
        Text(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(guideline)
            },
            text = stringResource(id = R.string.discover_offers_deals),
            color = MaterialTheme.colors.onSurface, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h4
        )
        // The whole row, text and arrow together, is the tap target, and a tap passes the complete
        // deals list to the caller.
        Row(
            modifier = Modifier.constrainAs(viewAll) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(guideline)
            }.clickable {
                navigateToBusinessDealsAndOffersListing.invoke(deals)
            }, horizontalArrangement = Arrangement.Center
        ) {
            Text(
                stringResource(id = R.string.home_view_all),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
            // The arrow points right only when the language code is exactly "en"; every other code
            // gets the left arrow.
            Icon(
                imageVector = if (language.code == "en")
                    Icons.Filled.KeyboardArrowRight
                else Icons.Filled.KeyboardArrowLeft,
                contentDescription =
                null,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = MaterialTheme.colors.onSurface,
            )
        }

        // The cards fill this fixed 110 dp height through fillMaxHeight, and the strip hangs from
        // the guideline down to the parent bottom.
        LazyRow(modifier = Modifier.fillMaxWidth().height(110.dp).constrainAs(list) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(guideline)
            bottom.linkTo(parent.bottom)
        }) {
            itemsIndexed(deals) { index, deal ->
                Card(
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                        .width((px.dp))
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(24.dp),
                    backgroundColor = CardBackgroundColor,
                    border = BorderStroke(0.5.dp, CardBorderColor),
                    elevation = 0.dp
                ) {
                    // The URL is read through a null-safe chain, so a deal with no inner deal,
                    // front image or resized URL passes a null model to the painter.
                    val painter =
                        rememberAsyncImagePainter(
                            model = deal.deal?.frontImageView?.resized_300Url
                        )

                    // Crop fills the whole rounded card and trims the overflow instead of leaving
                    // empty bands around the image.
                    Image(painter = painter, contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop)
                }

            }
        }
        // This heading introduces the grid drawn by DiscoverContentView but lives here. It
        // therefore appears only when deals are present, and it sits 12 dp below the strip.
        Text(
            modifier = Modifier.constrainAs(category) {
                start.linkTo(parent.start)
                top.linkTo(list.bottom, margin = 12.dp)
            },
            text = stringResource(id = R.string.discover_category),
            color = MaterialTheme.colors.onSurface, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h4
        )
    }
}

/**
 * Shows one set of deals and categories. The caller chooses which pair of MutableState lists to
 * pass, which lets the tabbed view reuse it for both pages.
 */
@ExperimentalPagerApi
@Composable
fun DiscoverContentView(
    apiStatus: MutableState<Status>,
    categoriesList: MutableState<ArrayList<CategoryItem>>,
    dealsList: MutableState<ArrayList<Deals>>,
    language: Language,
    navigateToZalvoTec: (CategoryItem) -> Unit,
    navigateToBusinessDealsAndOffersListing: (ArrayList<Deals>) -> Unit
) {
    // Remembered so the grid keeps its scroll position across recompositions of this call site.
    val state = rememberLazyGridState()
    Column(
        Modifier.fillMaxSize()
    ) {
        Spacer(modifier = Modifier.padding(8.dp))
        // Without deals, the whole DealsAndOffers block is skipped, including its category
        // heading.
        if (dealsList.value.isNotEmpty()) {
            DealsAndOffers(dealsList.value, navigateToBusinessDealsAndOffersListing, language)
        }
        // During LOADING the grid stays even when the list is still empty, so the empty message
        // does not show before data arrives. With any other status, an empty list falls through to
        // DiscoverEmptyView. For example, SUCCESS with zero categories shows the empty view, while
        // LOADING with zero categories shows a blank grid.
        if (apiStatus.value == Status.LOADING || categoriesList.value.isNotEmpty()) {
            Spacer(modifier = Modifier.padding(2.dp))
            // Two fixed columns: each card takes half of the padded width and has a fixed 150 dp
            // height.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                state = state
            ) {
                itemsIndexed(categoriesList.value) { index, category ->
                    Card(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth()
                            .height(150.dp)
                            .clickable {
                                // The tapped category item itself goes to the caller, which
                                // decides where to navigate.
                                navigateToZalvoTec(category)
                            },
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = CardBackgroundColor,
                        border = BorderStroke(0.5.dp, CardBorderColor),
                        elevation = 0.dp
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp)
                                .fillMaxWidth()
                        ) {
                            // Badge row centred above the image; it takes no height when no flag
                            // is set.
                            Row(
                                modifier = Modifier
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .wrapContentWidth()
                                    .align(Alignment.CenterHorizontally)
                            ) {
                                // The flags are nullable, so comparing with true treats null the
                                // same as false. Badges appear in the order deal, new, featured.
                                if (category.dealFlag == true) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_discover_offer),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(30.dp)
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                            .clickable { },
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop
                                    )
                                }
                                if (category.newFlag == true) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_discover_new),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(30.dp)
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                            .clickable { },
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop
                                    )
                                }
                                if (category.featuredFlag == true) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_discover_featured),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(30.dp)
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                            .clickable { },
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop
                                    )
                                }
                            }
                            // The image and the name share the card height left below the badge
                            // row, and the image takes whatever the name text leaves.
                            ConstraintLayout(
                                Modifier
                                    .fillMaxSize()
                                    .padding(4.dp)
                            ) {
                                val (image, name) = createRefs()
                                val painter =
                                    rememberAsyncImagePainter(
                                        model = category.images?.resized_300Url
                                    )

                                Image(
                                    painter = painter, contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 4.dp, end = 4.dp)
                                        .constrainAs(image) {
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(name.top)
                                            // fillToConstraints stretches the image between the
                                            // parent top and the top of the name. A name that
                                            // wraps onto more lines therefore shrinks the image.
                                            width = Dimension.fillToConstraints
                                            height = Dimension.fillToConstraints
                                        },
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Crop
                                )
                                category.category?.let {
                                    // Allows up to three centred lines with no ellipsis, kept 4 dp
                                    // above the bottom of the card.
                                    Text(
                                        text = it,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 4.dp, end = 4.dp)
                                            .constrainAs(name) {
                                                start.linkTo(parent.start)
                                                end.linkTo(parent.end)
                                                top.linkTo(image.bottom)
                                                bottom.linkTo(parent.bottom, margin = 4.dp)
                                            },
                                        color = MaterialTheme.colors.onBackground,
                                        fontWeight = FontWeight.ExtraBold,
                                        textAlign = TextAlign.Center,
                                        maxLines = 3,
                                        style = MaterialTheme.typography.h6
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
        } else {
            DiscoverEmptyView()
        }
    }
}

/**
 * Centres the no data message in all the space it is given, with both axes constrained to the
 * parent.
 */
@Composable
fun DiscoverEmptyView() {
    ConstraintLayout(
        Modifier
            .fillMaxSize()
    ) {
        val text = createRef()
        Text(
            modifier = Modifier.constrainAs(text) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = stringResource(id = R.string.no_data_available),
            color = NoDataTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}

/**
 * Chooses between a tabbed and an untabbed layout. With tabs, the Inside lists feed page 0 and the
 * regular lists feed page 1, matching the label order in tabSize.
 */
@ExperimentalPagerApi
@Composable
fun DiscoverView(
     apiStatus : MutableState<Status>, hasTabs: Boolean,
     categoriesList: MutableState<ArrayList<CategoryItem>>, categoriesListInside: MutableState<ArrayList<CategoryItem>>,
     dealsList: MutableState<ArrayList<Deals>>, dealsListInside: MutableState<ArrayList<Deals>>,
     language: Language, onPageSelected: (position: Int) -> Unit,
     navigateToZalvoTec: (CategoryItem) -> Unit,
     navigateToBusinessDealsAndOffersListing: (ArrayList<Deals>) -> Unit
) {
    Column(
        Modifier.fillMaxSize()
    ) {
        if (hasTabs) {

            // Remembered so the selected page survives recomposition.
            val pagerState = rememberPagerState()
            // The size of this label list also sets the page count passed to HorizontalPager, so
            // each added label adds a page.
            val tabSize = listOf(
                stringResource(id = R.string.discover_inside),
                stringResource(id = R.string.discover_outside)
            )

            // Keyed on the pager state and the callback, so passing a new lambda restarts the
            // collector. snapshotFlow emits the current page once at start and then on every
            // change, so onPageSelected first receives 0.
            LaunchedEffect(pagerState, onPageSelected) {
                snapshotFlow { pagerState.currentPage }.collect { onPageSelected.invoke(it) }
            }
            Spacer(modifier = Modifier.padding(8.dp))
            Tabs(pagerState, tabSize)

            HorizontalPager(tabSize.size, state = pagerState) { page ->
                when (page) {
                    // Both pages share the same apiStatus and render nothing until it is SUCCESS.
                    // Inside the pager, the LOADING branch of DiscoverContentView is therefore
                    // never reached.
                    0 -> if (apiStatus.value == Status.SUCCESS) {
                        DiscoverContentView(
                            apiStatus, categoriesListInside, dealsListInside, language,
                            navigateToZalvoTec,
                            navigateToBusinessDealsAndOffersListing
                        )

                    }
                    1 -> if (apiStatus.value == Status.SUCCESS) {
                        DiscoverContentView(
                            apiStatus, categoriesList, dealsList, language,
                            navigateToZalvoTec,
                            navigateToBusinessDealsAndOffersListing
                        )
                    }
                }

            }

        } else {
            // Without tabs, the content view is shown for every status, so here the LOADING case
            // of its grid condition does apply.
            DiscoverContentView(
                apiStatus, categoriesList, dealsList, language,
                navigateToZalvoTec,
                navigateToBusinessDealsAndOffersListing
            )
        }

    }
}
