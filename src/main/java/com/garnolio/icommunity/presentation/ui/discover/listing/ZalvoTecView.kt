/*
 * Renders a scrollable column of business cards from the list held in a MutableState, with an
 * optional category title as the first row. ZalvoTecView owns only the scroll state and hands each
 * ZalvoTecData, the shared enabled flag and the three callbacks unchanged to ZalvoTecCard. Each
 * card shows status badges, a logo, title and description, and call and favorite actions. The
 * cards keep no state of their own: every icon and label is recomputed from the data passed in,
 * and each tap is reported back through a callback with that same data object.
 */
package com.garnolio.icommunity.presentation.ui.discover.listing

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.discover.ZalvoTecData
import com.garnolio.icommunity.domain.discover.CategoryItem
import com.garnolio.pre.R
import theme.CardBackground
import theme.CardBorder

/**
 * Lists businesses under an optional category heading. Reads zalvoTec.value directly, so a
 * new list shows only when the whole value is replaced; changing the ArrayList in place does not
 * recompose.
 */
@SuppressLint("NotConstructor")
@Composable
fun ZalvoTecView(
    enabled: Boolean,
    categoryItem: CategoryItem?,
    zalvoTec: MutableState<ArrayList<ZalvoTecData>>,
    navigateToDetails: (ZalvoTecData) -> Unit,
    onCallClick: (ZalvoTecData) -> Unit,
    onFavoriteClick: (ZalvoTecData) -> Unit,
) {
    // rememberLazyListState keeps the scroll offset across recompositions and saved-state
    // restores, so reloading the list does not jump back to the top.
    val listState = rememberLazyListState()

    Column(modifier = Modifier.fillMaxSize()) {
        // The divider sits in the outer Column, outside the LazyColumn, so it stays fixed while
        // the list scrolls; its 8dp padding insets it on every side.
        Divider(modifier = Modifier.padding(8.dp))
        // Row keys are built as "postRandomID-index", so an item with id "abc" at position 2 gets
        // "abc-2". Every postRandomID must be non-null because the key lambda applies !! to it.
        // Because the index is part of the key, inserting an item near the top gives every later
        // item a new key, and their remembered per-item state is not carried over.
        LazyColumn(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp),
            state = listState
        ) {
            // This header slot is always emitted, even when categoryItem or its category is null;
            // it is then simply empty. The list therefore always holds one more item than
            // zalvoTec.value, while itemsIndexed still counts from 0 within the data.
            item {
                categoryItem?.category?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h6)
                }
            }
            // Key combines the post id with the position so that it stays unique
            itemsIndexed(zalvoTec.value, key = { index, item -> "${item.postRandomID!!}-$index" }) { index, data ->
                ZalvoTecCard(
                    data = data,
                    enabled = enabled,
                    navigateToDetails = navigateToDetails,
                    onCallClick = onCallClick,
                    onFavoriteClick = onFavoriteClick
                )
            }
        }
    }
}

/**
 * Draws a single business as a rounded card. Tapping the card body calls navigateToDetails, while
 * the call and favorite buttons handle their own taps and report through onCallClick and
 * onFavoriteClick. enabled decides whether the favorite button and label are composed at all.
 */
@Composable
private fun ZalvoTecCard(
    data: ZalvoTecData,
    enabled: Boolean,
    navigateToDetails: (ZalvoTecData) -> Unit,
    onCallClick: (ZalvoTecData) -> Unit,
    onFavoriteClick: (ZalvoTecData) -> Unit,
) {
    // The card-wide clickable receives only taps that no child consumes; the IconButtons and the
    // badge images each have their own click handlers, so tapping them does not open details.
    Card(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { navigateToDetails(data) },
        shape = RoundedCornerShape(24.dp),
        backgroundColor = CardBackground,
        border = BorderStroke(0.5.dp, CardBorder),
        elevation = 0.dp
    ) {
        Column(modifier = Modifier
            .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp)
            .fillMaxWidth()
        ) {
            // Badge Row
            Row(modifier = Modifier
                .padding(start = 30.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .fillMaxWidth()) {
                // The offer badge needs both a non-null deal and a status string exactly equal to
                // "1"; any other status, including null, shows nothing.
                data.deal?.let { deal ->
                    if (deal.status.equals("1", false)) {
                        Image(
                            painter = painterResource(R.drawable.ic_discover_offer),
                            contentDescription = null,
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.CenterVertically)
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                .clickable { },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // new_flag is a nullable Boolean: null and false both hide the badge. Badges are
                // laid out left to right as offer, new, featured, starting 30dp in from the card
                // edge.
                data.new_flag?.let {
                    if (it) {
                        Image(
                            painter = painterResource(R.drawable.ic_discover_new),
                            contentDescription = null,
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.CenterVertically)
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                .clickable { },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // Same rule as the new badge: a featured badge appears only when featured_flag is
                // true.
                data.featured_flag?.let {
                    if (it) {
                        Image(
                            painter = painterResource(R.drawable.ic_discover_featured),
                            contentDescription = null,
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.CenterVertically)
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                .clickable { },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
            // Weights 0.4, 0.4 and 0.3 add up to 1.1, so with 330dp of width the logo and the text
            // each get 120dp and the action column gets 90dp.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
                // A present tempLogo loads its resized_300Url asynchronously through Coil. A
                // missing tempLogo falls back to the bundled placeholder drawable, with no network
                // request.
                val painter: Painter = if (data.tempLogo != null) {
                    rememberAsyncImagePainter(data.tempLogo!!.resized_300Url)
                } else {
                    painterResource(R.drawable.place_holder)
                }
                // Inside this Row the width comes from weight, and size(100.dp) can only work
                // within that width, so the logo is scaled with Fit to the smaller of the two.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(0.4f)
                        .size(100.dp)
                        .align(Alignment.CenterVertically)
                        .padding(start = 0.dp, end = 0.dp),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit
                )
                // Both lines of text are optional; when title or description is null, that Text is
                // left out and the other moves up.
                Column(modifier = Modifier
                    .weight(0.4f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 4.dp, end = 4.dp)) {
                    // The title is capped at 2 lines with no overflow setting given, so longer
                    // titles are cut at the second line instead of ending in an ellipsis.
                    data.title?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            maxLines = 2,
                            style = MaterialTheme.typography.h6)
                    }
                    // The description also stops at 2 lines, but ends with an ellipsis when it is
                    // truncated.
                    data.description?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.body2)
                    }
                }
                ConstraintLayout(modifier = Modifier
                    .weight(0.3f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 4.dp, top = 4.dp, end = 2.dp, bottom = 0.dp)) {
                    // Four constraint references are created in every composition, but the two
                    // favorite references are attached only when the favorite block below is
                    // composed.
                    val (callButton, callText, favoriteButton, favoriteText) = createRefs()
                    // The call button works only when contact_number is neither null nor the empty
                    // string. onCallClick receives the whole data object, not just the number.
                    IconButton(
                        onClick = { onCallClick(data) },
                        modifier = Modifier
                            .size(40.dp)
                            .constrainAs(callButton) {
                                // Linking start and end to the parent centers the 40dp button
                                // across the column; its top is pinned to the top of the action
                                // column.
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                            .border(0.dp, Color.Transparent, CircleShape),
                        enabled = !data.contact_number.isNullOrEmpty()
                    ) {
                        // The phone icon switches to its disabled drawable when contact_number is
                        // null, empty or whitespace only.
                        Image(
                            painter = painterResource(if (data.contact_number.isNullOrBlank()) R.drawable.ic_discover_phone_disabled else R.drawable.ic_discover_phone),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                    // The call label is chained directly below the call button and centered the
                    // same way.
                    Text(
                        text = stringResource(R.string.discover_call),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp)
                            .constrainAs(callText) {
                                top.linkTo(callButton.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption)
                    // The favorite button and its label are composed only when enabled is false.
                    // When enabled is true, the action column holds only the call button and its
                    // label.
                    if (!(enabled)) {
                        // This button is always enabled whenever it is shown; every tap passes
                        // data to onFavoriteClick.
                        IconButton(
                            onClick = { onFavoriteClick(data) },
                            modifier = Modifier
                                .size(40.dp)
                                .border(0.dp, Color.Transparent, CircleShape)
                                .constrainAs(favoriteButton) {
                                    // The favorite button continues the vertical chain below the
                                    // call label.
                                    top.linkTo(callText.bottom)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                },
                            enabled = true
                        ) {
                            // The icon follows data.favorite at composition time. A tap changes it
                            // only after the caller supplies updated data, because the card does
                            // not flip any local flag.
                            Image(
                                painter = painterResource(if (data.favorite) R.drawable.ic_discover_favorite_added else R.drawable.ic_discover_favorite),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit
                            )
                        }
                        // The label reads remove when the item is already a favorite and favorite
                        // otherwise, and stays on one ellipsized line.
                        Text(
                            text = stringResource(if (data.favorite) R.string.discover_remove else R.string.discover_favorite),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                .constrainAs(favoriteText) {
                                    top.linkTo(favoriteButton.bottom)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    // Pinning favoriteText to the parent bottom closes the chain
                                    // from the top of the column to its bottom, so the constraint
                                    // layout measures its height from the whole stack.
                                    bottom.linkTo(parent.bottom)
                                },
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption)
                    }
                }
            }
        }
    }
}
