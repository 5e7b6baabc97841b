/*
 * Shows a scrollable list of deal cards under a bold heading, taking the deals from the view
 * model. Tapping a card opens a details destination that carries that deal's id and inside values.
 * The host assigns navController and viewModel, then calls ZalvoTecDealsViewCompose. The list is
 * read once and kept across recompositions, and each card loads its front image asynchronously.
 */
package com.garnolio.icommunity.presentation.ui.discover.deals

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.zalvotec.ZalvoTecDetailsArgs
import theme.AppColors
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.discover.ZalvoTecData
import com.garnolio.icommunity.presentation.ui.discover.DiscoverViewModel
import com.garnolio.pre.R

/**
 * navController and viewModel must be set before ZalvoTecDealsViewCompose runs; an unset
 * navController throws on the first card tap.
 */
class ZalvoTecDealsView {
    lateinit var navController: NavController
    var viewModel: DiscoverViewModel? = null
        set(value) {
            field = value
        }

    @SuppressLint("NotConstructor")
    @Composable
    fun ZalvoTecDealsViewCompose() {
        // Because remember has no keys, the deals reference is captured at first composition, so
        // reassigning viewModel or its deals afterwards leaves the shown list unchanged.
        val arrayList = remember { viewModel?.deals }
        // Remembering the list state keeps the scroll position across recompositions of this
        // composable.
        val scrollState  = rememberLazyListState()

        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.padding(8.dp))
            LazyColumn(modifier = Modifier.padding(start = 12.dp, end = 12.dp), state = scrollState) {
                // The heading is the first lazy item, so it scrolls away with the cards instead of
                // staying pinned.
                item(content = {
                    Text(
                        stringResource(R.string.discover_offers_deals),
                        modifier = Modifier.padding(
                            start = 8.dp,
                            end = 8.dp,
                            bottom = 8.dp
                        ).align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.subtitle1
                    )
                })

                // This requires viewModel and its deals to be non-null at first composition,
                // otherwise the !! throws. Keys are positions, so a three-deal list gets keys 0, 1
                // and 2 whichever deals fill those slots.
                itemsIndexed(arrayList!!, key = { index, _ -> index }) { index, item ->
                    Card(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth()
                            .height(140.dp)
                            .clickable {
                                // Only id and inside are copied into the new ZalvoTecData passed
                                // as navigation arguments, and the rest of the item is not
                                // forwarded.
                                navController.navigate(
                                    ZalvoTecDetailsArgs(
                                        ZalvoTecData(
                                            id = item.id,
                                            inside = item.inside,
                                        )
                                    )
                                )
                            },
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = AppColors.CardBackground,
                        border = BorderStroke(0.5.dp, AppColors.CardBorder),
                        elevation = 0.dp
                    ) {
                            // The safe-call chain gives null when deal or frontImageView is
                            // missing, and that null is passed to the painter unchanged.
                            var imageUrl = item.deal?.frontImageView?.resized_300Url
                            // The painter loads the URL asynchronously, so the card is drawn
                            // before its image arrives.
                            val painter = rememberAsyncImagePainter(imageUrl)

                            // Crop scales the image to fill the 140dp card minus the 4dp side
                            // insets and trims whatever overflows.
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 4.dp)
                                    .fillMaxSize(),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Crop
                            )

                    }
                }
            }
        }
    }
}
