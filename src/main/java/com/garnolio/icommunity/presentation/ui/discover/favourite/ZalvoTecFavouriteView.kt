/*
 * Draws a vertical list of listing cards taken from the view model's favourites, but only once the
 * view model's status reads SUCCESS. Each card shows up to three badges, a logo, a title and
 * description, and a column with a call button and a remove button. Data flows one way, from
 * viewModel.favourites into the LazyColumn. Taps flow back out by three routes: a card tap goes to
 * navController, the call button fills viewModel.favouriteIds and sets loading, and the favourite
 * button sends a remove request through onTriggerEvent.
 */
package com.garnolio.icommunity.presentation.ui.discover.favourite

import androidx.compose.animation.AnimatedVisibility
import com.garnolio.icommunity.presentation.ui.discover.DiscoverEvent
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import app.zalvotec.ZalvoTecDetailsArgs
import theme.CardBackground
import theme.CardBorder

/**
 * Screen state lives in the mutable viewModel and navController properties. Both must be set
 * before ZalvoTecView is composed or clicked; a null viewModel renders only the divider.
 */
class ZalvoTecFavouriteView {

    /**
     * Nullable, so every read goes through ?. and a missing view model quietly skips the list, the
     * call hand-off and the remove request.
     */
    var viewModel : ZalvoTecFavouriteViewModel? = null
    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException;
     * that happens only when a card is tapped, not while composing.
     */
    lateinit var navController: NavController

    /**
     * Builds the whole screen in one call: a divider, then an empty-state placeholder and the list
     * of favourite cards, both gated on the status check below.
     */
    @Composable
    fun ZalvoTecView() {

        // The favourites holder is captured once for this call site, so assigning a different
        // viewModel afterwards does not change which holder is read, while its .value is still
        // read afresh on every composition.
        val favourites = remember { viewModel?.favourites }
        // Scroll position is remembered across recompositions, so refreshed favourites don't jump
        // the list back to the top.
        val state = rememberLazyListState()

        // Fills the screen so the placeholder and the list below can take all the height left
        // under the divider.
        Column(Modifier.fillMaxSize()) {
            Divider(modifier = Modifier.padding(8.dp))
            // Any status other than SUCCESS, and a null view model or status, leaves only the
            // divider on screen.
            if (viewModel?.status?.value == Status.SUCCESS) {
                // Visible when the list is null or empty, so it and the header inside the list
                // never show at the same time.
                AnimatedVisibility(
                    visible = favourites?.value.isNullOrEmpty(),
                    modifier = Modifier.fillMaxSize()
                ) {
                    Text(text = "")
                }
                // The 12dp side padding plus each card's 4dp padding give 16dp from the screen
                // edge to a card's border.
                LazyColumn (
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                    state = state
                ) {

                    // The header is a single list item, so it scrolls away with the cards rather
                    // than staying pinned.
                    item {
                        AnimatedVisibility(
                            visible = favourites?.value!!.isNotEmpty(),
                            modifier = Modifier.fillMaxSize()
                        ) {
                            Text(
                                text = stringResource(id = R.string.discover_favorite),
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                                    .align(Alignment.CenterHorizontally),
                                color = MaterialTheme.colors.surface,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h4
                            )
                        }
                    }
                    // The !! means that under SUCCESS the favourites value must be non-null, and
                    // each item's postRandomID must be non-null for its key to be built. Stable
                    // keys let Compose keep each card's remembered state, such as its async logo
                    // painter, tied to the same row when the list changes.
                    itemsIndexed(
                        favourites?.value!!,
                        // key combines the listing id with its position in the list
                        key = { index, item -> item.postRandomID!! + index }
                    ) { _, data ->
                        Card(
                            modifier = Modifier
                                .padding(4.dp)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .clickable {
                                    // The whole listing object is handed to the details
                                    // destination, so that screen starts from this data.
                                    navController.navigate(ZalvoTecDetailsArgs(data))
                                },
                            shape = RoundedCornerShape(24.dp),
                            backgroundColor = CardBackground,
                            border = BorderStroke(0.5.dp, CardBorder),
                            elevation = 0.dp
                        ) {
                            Column(
                                Modifier
                                    .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp)
                                    .fillMaxWidth()
                            ) {
                                // Badge strip, indented 30dp so it lines up past the card's
                                // rounded corner; each badge is 30dp square and they appear left
                                // to right as offer, new, featured, skipping any that don't apply.
                                Row(
                                    Modifier
                                        .padding(start = 30.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                        .fillMaxWidth()
                                ) {
                                    // The offer badge needs both a non-null deal and a deal status
                                    // of exactly "1"; any other value, including a null status,
                                    // shows nothing.
                                    data.deal?.let { deal ->
                                        if (deal.status.equals("1", ignoreCase = false)) {
                                            Image(
                                                painter = painterResource(id = R.drawable.ic_discover_offer),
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
                                    // A null new_flag is treated the same as false, so only an
                                    // explicit true shows the badge.
                                    data.new_flag?.let {
                                        if (it) {
                                            Image(
                                                painter = painterResource(id = R.drawable.ic_discover_new),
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
                                    // Same rule as the new badge: only an explicit true
                                    // featured_flag shows it.
                                    data.featured_flag?.let {
                                        if (it) {
                                            Image(
                                                painter = painterResource(id = R.drawable.ic_discover_featured),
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

                                // Main row of the card. Its three children use weights 0.4, 0.4
                                // and 0.3, which Compose shares in proportion: out of 1.1, the
                                // logo and the text each get about 36% of the width and the button
                                // column about 27%.
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                ) {
                                    // A non-null tempLogo is loaded from its resized_300Url by
                                    // Coil. When tempLogo is null the bundled placeholder is
                                    // drawn, so the logo slot keeps its size either way. The
                                    // weight sets the width share and size asks for 100dp, which
                                    // stays within that share.
                                    Image(
                                        painter = if (data.tempLogo != null)
                                            rememberAsyncImagePainter(data.tempLogo?.resized_300Url)
                                        else
                                            painterResource(id = R.drawable.place_holder),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .weight(0.4f)
                                            .size(100.dp)
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 0.dp, end = 0.dp),
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Fit
                                    )

                                    // The title and description column takes the middle share and
                                    // is centred vertically against the logo and the buttons.
                                    Column (
                                        Modifier
                                            .weight(0.4f)
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 2.dp, end = 2.dp)
                                    ) {
                                        // A null title leaves no gap; the description, if present,
                                        // moves up. Text is cut at two lines.
                                        data.title?.let {
                                            Text(
                                                text = it,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(start = 4.dp, end = 4.dp),
                                                color = MaterialTheme.colors.secondaryVariant,
                                                fontWeight = FontWeight.Bold,
                                                textAlign = TextAlign.Start,
                                                maxLines = 2,
                                                style = MaterialTheme.typography.h4
                                            )
                                        }
                                        // The description uses the smaller h6 style with normal
                                        // weight, also capped at two lines, so the card height
                                        // stays bounded whatever the text length.
                                        data.description?.let {
                                            Text(
                                                text = it,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(start = 4.dp, end = 4.dp),
                                                color = MaterialTheme.colors.secondaryVariant,
                                                fontWeight = FontWeight.Normal,
                                                textAlign = TextAlign.Start,
                                                maxLines = 2,
                                                style = MaterialTheme.typography.h6
                                            )
                                        }
                                    }

                                    // ConstraintLayout stacks the button column from top to bottom
                                    // in the order button, label, button, label, each centred
                                    // horizontally by linking start and end to the parent.
                                    ConstraintLayout(
                                        Modifier
                                            .weight(0.3f)
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 4.dp, top = 4.dp, end = 2.dp, bottom = 0.dp)
                                    ) {
                                        // References for the four stacked elements; each
                                        // constrainAs below links an element to the one above it.
                                        val (callButton, callText, favouriteButton, favouriteText) = createRefs()

                                        // The button is disabled unless contact_number is non-null
                                        // and non-empty, so the click handler runs only for
                                        // listings with a first number. contact_number2 and 3 are
                                        // collected only along with it.
                                        IconButton(
                                            onClick = {
                                                viewModel?.trackEvent("Call A Discover Outlet")
                                                // collect the listing's non-empty numbers and flag them for the view model
                                                viewModel?.let { viewModel ->
                                                    viewModel.favouriteIds.clear()
                                                    // Numbers are added in a fixed order (1, 2, 3) and
                                                    // empty ones are skipped. For example, "555", "" and
                                                    // "777" give a list of two entries, "555" and "777".
                                                    data.contact_number?.let {
                                                        if (it.isNotEmpty())
                                                            viewModel.favouriteIds.add(it)
                                                    }
                                                    data.contact_number2?.let {
                                                        if (it.isNotEmpty())
                                                            viewModel.favouriteIds.add(it)
                                                    }
                                                    data.contact_number3?.let {
                                                        if (it.isNotEmpty())
                                                            viewModel.favouriteIds.add(it)
                                                    }
                                                    // The list is cleared and refilled before loading is
                                                    // set, so it already holds this listing's numbers
                                                    // when loading changes.
                                                    viewModel.loading.value = true
                                                }
                                            },
                                            modifier = Modifier
                                                .size(40.dp)
                                                .border(0.dp, Color.Transparent, CircleShape)
                                                .constrainAs(callButton) {
                                                    // Top of the stack, pinned to the parent's top edge.
                                                    top.linkTo(parent.top)
                                                    start.linkTo(parent.start)
                                                    end.linkTo(parent.end)
                                                },
                                            enabled = data.contact_number?.isNotEmpty() == true
                                        ) {
                                            // The icon switches on isNullOrBlank, while enabled
                                            // checks isNotEmpty, so a number made only of spaces
                                            // gives an enabled button that shows the disabled
                                            // icon.
                                            Image(
                                                painter = painterResource(
                                                    id = if (data.contact_number.isNullOrBlank())
                                                        R.drawable.ic_discover_phone_disabled
                                                    else
                                                        R.drawable.ic_discover_phone
                                                ),
                                                contentDescription = null,
                                                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                                alignment = Alignment.Center,
                                                contentScale = ContentScale.Fit
                                            )
                                        }

                                        // The Call label sits right under its button with 4dp
                                        // bottom padding before the favourite button.
                                        Text(
                                            text = stringResource(id = R.string.discover_call),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp)
                                                .constrainAs(callText) {
                                                    // Chains the label to the call button's bottom edge,
                                                    // which keeps the pair together if the button size
                                                    // changes.
                                                    top.linkTo(callButton.bottom)
                                                    start.linkTo(parent.start)
                                                    end.linkTo(parent.end)
                                                },
                                            color = MaterialTheme.colors.secondaryVariant,
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.overline
                                        )

                                        // Always enabled. Every tap sends a remove request; the
                                        // "Remove A Discover Outlet" event is tracked only when
                                        // data.favorite is true.
                                        IconButton(
                                            onClick = {
                                                if (data.favorite)
                                                    viewModel?.trackEvent("Remove A Discover Outlet")
                                                viewModel?.let {
                                                    // A fresh request object is built for each tap, so
                                                    // no state carries over between cards.
                                                    val modelRequest =
                                                        ZalvoTecFavoriteRequestModel()
                                                    modelRequest.id = data.favoriteItemId
                                                    // The flag is fixed to "remove" whatever
                                                    // data.favorite holds, so this button never adds a
                                                    // favourite.
                                                    modelRequest.flag = "remove"
                                                    // The request travels with DiscoverEvent.Hide to the
                                                    // view model, which decides what happens to the
                                                    // list; nothing here changes favourites itself.
                                                    it.onTriggerEvent(
                                                        DiscoverEvent.Hide,
                                                        modelRequest
                                                    )
                                                }
                                            },
                                            modifier = Modifier
                                                .size(40.dp)
                                                .border(0.dp, Color.Transparent, CircleShape)
                                                .constrainAs(favouriteButton) {
                                                    // Placed under the Call label rather than under the
                                                    // call button, so the two button and label pairs
                                                    // stack in order.
                                                    top.linkTo(callText.bottom)
                                                    start.linkTo(parent.start)
                                                    end.linkTo(parent.end)
                                                },
                                            enabled = true
                                        ) {
                                            // The icon reflects data.favorite as it was at
                                            // composition time, and the tap does not change it
                                            // here.
                                            Image(
                                                painter = painterResource(
                                                    id = if (data.favorite)
                                                        R.drawable.ic_discover_favorite_added
                                                    else
                                                        R.drawable.ic_discover_favorite
                                                ),
                                                contentDescription = null,
                                                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                                alignment = Alignment.Center,
                                                contentScale = ContentScale.Fit
                                            )
                                        }

                                        // The label reads discover_remove for a favourite and
                                        // discover_favorite otherwise. It is kept to one line so
                                        // that long translations don't push the column taller.
                                        Text(
                                            text = stringResource(
                                                id = if (data.favorite)
                                                    R.string.discover_remove
                                                else
                                                    R.string.discover_favorite
                                            ),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                                .constrainAs(favouriteText) {
                                                    // The final element links to the parent's bottom,
                                                    // closing the vertical chain so the ConstraintLayout
                                                    // measures to the full stack height.
                                                    top.linkTo(favouriteButton.bottom)
                                                    start.linkTo(parent.start)
                                                    end.linkTo(parent.end)
                                                    bottom.linkTo(parent.bottom)
                                                },
                                            color = MaterialTheme.colors.secondaryVariant,
                                            textAlign = TextAlign.Center,
                                            maxLines = 1,
                                            style = MaterialTheme.typography.overline
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}
