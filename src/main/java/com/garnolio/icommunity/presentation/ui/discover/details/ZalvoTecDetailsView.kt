/*
 * Shows the details screen for one discover outlet as a Jetpack Compose LazyColumn, with all
 * content read from state that ZalvoTecDetailsViewModel exposes. The host must assign viewModel
 * before the composable first runs, because the first composition dereferences its states with !!.
 * It must also assign navController before the user taps the deal terms link or a gallery card.
 * The first lazy item holds the logo, title, the call, location and favorite actions, and the text
 * sections. The gallery cards follow as further lazy items. Taps log a tracking event through the
 * view model, then fill view model state, send a favorite request, open a URL or navigate.
 */
package com.garnolio.icommunity.presentation.ui.discover.details

import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import com.garnolio.icommunity.presentation.components.gridItems
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.ui.discover.DiscoverEvent
import gallery.ImageGalleryDirections
import oh.ToolbarUtils.openUrl
import theme.GalleryCardBackground
import theme.GalleryCardBorder
import theme.LogoBorder
import theme.WebsiteButtonBackground
import theme.WebsiteButtonBorder
import theme.WebsiteButtonContent

/**
 * A plain holder, not a ViewModel or Fragment. The caller sets both properties and then invokes
 * ZalvoTecDetailsViewCompose from inside a composition.
 */
class ZalvoTecDetailsView {

    /**
     * A lateinit property read only inside click lambdas (terms row and gallery cards). Reading it
     * before assignment throws UninitializedPropertyAccessException at tap time, not at
     * composition time.
     */
    lateinit var navController: NavController
    /**
     * Nullable, but the remembered reads below apply !! to its states, so it must be set before
     * first composition. After that, a null model makes every viewModel?. call a no-op and hides
     * the favorite block.
     */
    var viewModel: ZalvoTecDetailsViewModel? = null

    /**
     * Each state is remembered without keys, so the State objects are taken from the view model
     * once, at first composition. Assigning a different viewModel later does not switch this
     * screen over to it. Reads through the by-delegates still track value changes and trigger
     * recomposition.
     */
    @Composable
    fun ZalvoTecDetailsViewCompose() {

        // The Context is captured during composition because the click lambdas that pass it to
        // openUrl run outside composition, where LocalContext cannot be read.
        val context = LocalContext.current

        val isLoading = remember { viewModel?.status }
        // Property delegation on a State: every read of zalvoTecDetails during composition
        // subscribes to it. Publishing a new details object from the view model therefore
        // recomposes the sections that read it, including the favorite icon and caption.
        val zalvoTecDetails by remember { viewModel?.zalvoTecDetails!! }
        // The three has* flags come straight from the view model and only drive the enabled
        // parameter of the call, location and website buttons. They are not recomputed here from
        // the details fields.
        val hasContactNumber by remember { viewModel?.hasContactNumber!! }
        val hasLocationLink by remember { viewModel?.hasLocationLink!! }
        val hasWebsite by remember { viewModel?.hasWebsite!! }

        // The first item() holds everything down to the gallery heading. The gallery cells are
        // then appended as separate lazy entries.
        LazyColumn(modifier = Modifier.fillMaxSize()) {

            /** ------------------------- *
             * Section: details
             * ------------------------- */
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 12.dp, end = 12.dp)
                ) {
                    // An empty Spacer with padding(4.dp) gets 4dp on each side, so it takes 8dp of
                    // height in this Column. The padding(8.dp) spacers further down take 16dp.
                    Spacer(Modifier.padding(4.dp))

                    // The remote logo is used only when tempLogo exists and its resized_300Url is
                    // neither null nor empty. Otherwise the bundled placeholder is used. Example:
                    // tempLogo present but resized_300Url = "" gives place_holder.
                    val painter = if (zalvoTecDetails.tempLogo != null &&
                        !zalvoTecDetails.tempLogo!!.resized_300Url.isNullOrEmpty()
                    ) {
                        rememberAsyncImagePainter(zalvoTecDetails.tempLogo?.resized_300Url)
                    } else {
                        painterResource(R.drawable.place_holder)
                    }
                    // The logo is 125dp, clipped to a circle. Crop scaling fills the circle with
                    // no empty bands; the border has zero width.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(125.dp)
                            .clip(CircleShape)
                            .border(0.dp, LogoBorder, CircleShape)
                            .align(Alignment.CenterHorizontally),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    )

                    // The title and category are drawn only when non-null. An empty string still
                    // produces an empty Text row, because only null is filtered.
                    zalvoTecDetails.title?.let { title ->
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h4
                        )
                    }

                    zalvoTecDetails.category?.let { category ->
                        Text(
                            text = category,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, end = 0.dp),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h5
                        )
                    }

                    Spacer(Modifier.padding(4.dp))

                    // Call, location and favorite actions
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 4.dp, end = 4.dp)
                    ) {
                        // One column per action: a 50dp IconButton over a small caption. Each
                        // column is centred vertically in the Row.
                        Column(
                            modifier = Modifier
                                .padding(start = 8.dp, top = 0.dp, end = 8.dp)
                                .align(Alignment.CenterVertically)
                                .wrapContentSize()
                        ) {
                            // Each tap rebuilds the view model's contactNumbers list from scratch
                            // and then raises the dialog flag. Clearing first keeps repeated taps
                            // from stacking duplicate numbers.
                            IconButton(
                                onClick = {
                                    viewModel?.trackEvent("Call A Discover Outlet")
                                    viewModel?.let { model ->
                                        val value = model.zalvoTecDetails.value
                                        // Reads the model's state value at tap time instead of the
                                        // delegated zalvoTecDetails, so it uses whatever details
                                        // are current when the user taps.
                                        val contactNumbers = model.contactNumbers
                                        contactNumbers.clear()
                                        val contactNumber = value.contact_number
                                        // Numbers are kept in field order, number, number2,
                                        // number3, so the list has at most three entries.
                                        // isNullOrEmpty keeps whitespace-only strings. Example:
                                        // "", "555", null gives ["555"].
                                        if (!contactNumber.isNullOrEmpty()) {
                                            contactNumbers.add(contactNumber)
                                        }
                                        val contactNumber2 = value.contact_number2
                                        if (!contactNumber2.isNullOrEmpty()) {
                                            contactNumbers.add(contactNumber2)
                                        }
                                        val contactNumber3 = value.contact_number3
                                        if (!contactNumber3.isNullOrEmpty()) {
                                            contactNumbers.add(contactNumber3)
                                        }
                                        // The flag is set only after the list is complete, so
                                        // anything reacting to it sees the filled list.
                                        model.showContactNumbersDialog.value = true
                                    }
                                },
                                modifier = Modifier
                                    .size(50.dp)
                                    .align(Alignment.CenterHorizontally)
                                    .border(0.dp, Color.Transparent, CircleShape),
                                enabled = hasContactNumber
                            ) {
                                // The drawable depends only on contact_number: null or blank
                                // selects the disabled artwork. Whether the button is clickable
                                // comes separately from hasContactNumber.
                                Image(
                                    painter = painterResource(
                                        if (zalvoTecDetails.contact_number.isNullOrBlank())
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
                            Text(
                                text = stringResource(R.string.discover_call),
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.CenterHorizontally)
                                    .padding(4.dp, 0.dp, 4.dp, 0.dp),
                                color = MaterialTheme.colors.primary,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.overline
                            )
                        }

                        Column(
                            modifier = Modifier
                                .padding(start = 8.dp, top = 0.dp, end = 8.dp)
                                .align(Alignment.CenterVertically)
                                .wrapContentSize()
                        ) {
                            // A null locationLink makes the tap do nothing, not even tracking. Any
                            // non-null link, including an empty one, is tracked and passed to
                            // openUrl with the captured context.
                            IconButton(
                                onClick = {
                                    zalvoTecDetails.locationLink?.let { locationLink ->
                                        viewModel?.trackEvent("Locate A Discover Outlet")
                                        openUrl(context, locationLink)
                                    }
                                },
                                modifier = Modifier
                                    .size(50.dp)
                                    .align(Alignment.CenterHorizontally)
                                    .border(0.dp, Color.Transparent, CircleShape),
                                enabled = hasLocationLink
                            ) {
                                // The artwork switches on isNullOrBlank of locationLink, while the
                                // enabled state comes from hasLocationLink.
                                Image(
                                    painter = painterResource(
                                        if (zalvoTecDetails.locationLink.isNullOrBlank())
                                            R.drawable.ic_discover_location_disabled
                                        else
                                            R.drawable.ic_discover_location
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Fit
                                )
                            }
                            Text(
                                text = stringResource(R.string.discover_location),
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.CenterHorizontally)
                                    .padding(4.dp, 0.dp, 4.dp, 0.dp),
                                color = MaterialTheme.colors.primary,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.overline
                            )
                        }

                        // Comparing with == false means a null viewModel yields null, which is not
                        // false. The favorite block appears only when a model exists and
                        // showDiscoverInOut is false.
                        if (viewModel?.showDiscoverInOut == false) {
                            ConstraintLayout(
                                modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp)
                            ) {
                                // ConstraintLayout references: the caption is positioned relative
                                // to the button inside this block.
                                val (favoriteButton, favoriteText) = createRefs()

                                // The tracking label is chosen from the composed zalvoTecDetails
                                // snapshot. The request flag below is computed from the model's
                                // current state value.
                                IconButton(
                                    onClick = {
                                        if (zalvoTecDetails.favorite) {
                                            viewModel?.trackEvent("Remove A Discover Outlet")
                                        } else {
                                            viewModel?.trackEvent("Favorite A Discover Outlet")
                                        }
                                        viewModel?.let { model ->
                                            val value = model.zalvoTecDetails.value
                                            // The request carries the outlet id, the add/remove
                                            // flag, and the inside value from the view model's
                                            // zalvoTecData, all sent through onTriggerEvent with
                                            // DiscoverEvent.Hide.
                                            val requestModel = ZalvoTecFavoriteRequestModel()
                                            requestModel.id = value.id
                                            // The flag is the opposite of the current state:
                                            // favorite = true sends "remove", favorite = false
                                            // sends "add".
                                            requestModel.flag = if (value.favorite) "remove" else "add"
                                            // inside is null whenever zalvoTecData currently holds
                                            // no value; the request is still sent.
                                            requestModel.inside = model.zalvoTecData.value?.inside
                                            // The favorite icon and caption do not change here.
                                            // They follow zalvoTecDetails, so they update
                                            // only once the view model publishes new details.
                                            model.onTriggerEvent(DiscoverEvent.Hide, request = requestModel)
                                        }
                                    },
                                    modifier = Modifier
                                        .size(50.dp)
                                        .border(0.dp, Color.Transparent, CircleShape)
                                        .constrainAs(favoriteButton) {
                                            // The button is pinned to the top and linked to both
                                            // horizontal parent edges, which centres it in the
                                            // block.
                                            top.linkTo(parent.top)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                        },
                                    enabled = true
                                ) {
                                    // The filled or outline heart artwork follows
                                    // zalvoTecDetails.favorite, so it changes only when new
                                    // details are published.
                                    Image(
                                        painter = painterResource(
                                            if (zalvoTecDetails.favorite)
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

                                // The caption resource is chosen from the same favorite flag as
                                // the icon, so the two always agree within one composition.
                                Text(
                                    text = stringResource(
                                        if (zalvoTecDetails.favorite)
                                            R.string.discover_remove
                                        else
                                            R.string.discover_favorite
                                    ),
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(4.dp, 0.dp, 4.dp, 0.dp)
                                        .constrainAs(favoriteText) {
                                            // The caption sits under the button and is linked to
                                            // both parent edges so it is centred. Linking its
                                            // bottom to the parent lets the layout wrap both
                                            // children.
                                            top.linkTo(favoriteButton.bottom)
                                            // The language is read when constraints are built. A
                                            // null view model or preference helper gives null,
                                            // which falls to the 0dp margin.
                                            val language =
                                                viewModel?.getPreferenceHelper()?.selectedLanguage?.code
                                            // Arabic layouts get a small start margin
                                            start.linkTo(
                                                parent.start,
                                                margin = if (language == Language.ARABIC.code) 4.dp else 0.dp
                                            )
                                            // With both start and end linked, the Arabic start
                                            // margin shifts the centring point slightly rather
                                            // than left-aligning the caption.
                                            end.linkTo(parent.end)
                                            bottom.linkTo(parent.bottom)
                                        },
                                    color = MaterialTheme.colors.primary,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.overline
                                )
                            }
                        }
                    }

                    // A divider with 16dp spacers on both sides separates the action row from the
                    // text sections below.
                    Spacer(Modifier.padding(8.dp))
                    Divider(
                        modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                        thickness = 1.dp
                    )
                    Spacer(Modifier.padding(8.dp))

                    // The heading and body appear whenever description is non-null. Unlike
                    // address, working days and working hours, there is no emptiness check, so an
                    // empty description still shows its heading.
                    zalvoTecDetails.description?.let { description ->
                        Text(
                            text = stringResource(R.string.discover_description),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h4
                        )
                        Text(
                            text = description,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, end = 0.dp),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h5
                        )
                    }

                    Spacer(Modifier.padding(8.dp))

                    // The address heading and body require location to be both non-null and
                    // non-empty. A null or "" location leaves only the surrounding spacers.
                    zalvoTecDetails.location?.let { location ->
                        if (location.isNotEmpty()) {
                            Text(
                                text = stringResource(R.string.discover_address),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                color = MaterialTheme.colors.primary,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h4
                            )
                            Text(
                                text = location,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp),
                                color = MaterialTheme.colors.primary,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                        }
                    }

                    Spacer(Modifier.padding(8.dp))

                    // The same rule applies as for the address: working_days must be non-null and
                    // non-empty for its heading and text to render.
                    zalvoTecDetails.working_days?.let { workingDays ->
                        if (workingDays.isNotEmpty()) {
                            Text(
                                text = stringResource(R.string.discover_working_days),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                color = MaterialTheme.colors.primary,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h4
                            )
                            Text(
                                text = workingDays,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp),
                                color = MaterialTheme.colors.primary,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                        }
                    }

                    Spacer(Modifier.padding(8.dp))

                    // working_hours follows the same non-null and non-empty rule before its
                    // heading and text are drawn.
                    zalvoTecDetails.working_hours?.let { workingHours ->
                        if (workingHours.isNotEmpty()) {
                            Text(
                                text = stringResource(R.string.discover_working_hours),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                color = MaterialTheme.colors.primary,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h4
                            )
                            Text(
                                text = workingHours,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp),
                                color = MaterialTheme.colors.primary,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                        }
                    }

                    Spacer(Modifier.padding(8.dp))

                    // The button renders only for a non-null, non-empty website. Clicks
                    // additionally depend on hasWebsite, which comes from the view model.
                    zalvoTecDetails.website?.let { website ->
                        if (website.isNotEmpty()) {
                            Button(
                                onClick = {
                                    zalvoTecDetails.website?.let { link ->
                                        viewModel?.trackEvent("View Website Of Discover Outlet")
                                        // The click lambda re-reads website from the delegate.
                                        // Tracking and openUrl happen only if it is still non-null
                                        // at tap time.
                                        openUrl(context, link)
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = hasWebsite,
                                shape = RoundedCornerShape(16.dp),
                                border = BorderStroke(1.dp, WebsiteButtonBorder),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = WebsiteButtonBackground,
                                    contentColor = WebsiteButtonContent
                                )
                            ) {
                                Text(text = stringResource(R.string.discover_website))
                            }
                        }
                        // This spacer sits outside the emptiness check, so it is added whenever
                        // website is non-null, even when it is "".
                        Spacer(Modifier.padding(4.dp))
                    }

                    Spacer(Modifier.padding(4.dp))

                    // The whole deal block, with heading, terms link and banner, appears only when
                    // the deal's detail image URL is non-null and non-blank. A deal without that
                    // image shows nothing.
                    zalvoTecDetails.deal?.let { deal ->
                        if (!deal.detailImageView?.resized_300Url.isNullOrBlank()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) lets the heading take the space left after the terms
                                // link. maxLines = 1 keeps it to a single line.
                                Text(
                                    text = stringResource(R.string.discover_offers_deals),
                                    modifier = Modifier.weight(1f),
                                    color = MaterialTheme.colors.primary,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.h4
                                )
                                // The whole terms row is clickable. It navigates only when terms
                                // is non-null, passing the text under the key "stringUrl" to
                                // navigateToTextPreviewFragment with no NavOptions.
                                Row(
                                    modifier = Modifier.clickable {
                                        deal.terms?.let { terms ->
                                            navController.navigate(
                                                R.id.navigateToTextPreviewFragment,
                                                Bundle().apply { putString("stringUrl", terms) },
                                                null
                                            )
                                        }
                                    },
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        text = stringResource(R.string.register_owner_application_terms_conditions),
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        color = MaterialTheme.colors.secondary,
                                        fontWeight = FontWeight.Normal,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.h5
                                    )
                                    // English gets a right-pointing arrow; every other code,
                                    // including null, gets a left-pointing one.
                                    val language = viewModel?.getPreferenceHelper()?.selectedLanguage?.code
                                    Icon(
                                        imageVector = if (language == Language.ENGLISH.code)
                                            Icons.Filled.KeyboardArrowRight
                                        else
                                            Icons.Filled.KeyboardArrowLeft,
                                        contentDescription = null,
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        tint = MaterialTheme.colors.secondary
                                    )
                                }
                            }
                            Spacer(Modifier.padding(4.dp))
                            // The banner loads resized_300Url into a full-width, 90dp-high box,
                            // cropped to fill it.
                            Image(
                                painter = rememberAsyncImagePainter(deal.detailImageView?.resized_300Url),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 4.dp)
                                    .fillMaxWidth()
                                    .height(90.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Crop
                            )
                        }
                    }

                    Spacer(Modifier.padding(8.dp))

                    // listOfNotNull wraps the single images value in a list of zero or one
                    // element. Example: images = null gives an empty list and no gallery heading;
                    // a non-null images gives a one-element list.
                    listOfNotNull(zalvoTecDetails.images).let { images ->
                        if (images.size > 0) {
                            // The divider and "gallery" heading are drawn only when images is
                            // non-null, matching the cells added after this item.
                            Divider(
                                modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                                thickness = 1.dp
                            )
                            Spacer(Modifier.padding(8.dp))
                            Text(
                                text = stringResource(R.string.discover_gallery),
                                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp),
                                color = MaterialTheme.colors.primary,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h4
                            )
                            Spacer(Modifier.padding(4.dp))
                        }
                    }
                }
            }

            /** ------------------------- *
             * Section: gallery
             * ------------------------- */
            val images = listOfNotNull(zalvoTecDetails.images)
            if (images != null) {
                // gridItems receives the same zero- or one-element list. The lambda draws the
                // 100dp rounded card for one item, using its resized_160Url thumbnail.
                gridItems(images) { item ->
                    Card(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(100.dp),
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = GalleryCardBackground,
                        border = BorderStroke(0.5.dp, GalleryCardBorder),
                        elevation = 0.dp
                    ) {
                        // fillMaxSize makes the image cover the whole card, and the click is
                        // attached to the image rather than the card.
                        Image(
                            painter = rememberAsyncImagePainter(item.resized_160Url),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(0.dp, 0.dp, 0.dp, 0.dp)
                                .clickable {
                                    // Every card passes the whole images array and 0, so the
                                    // arguments are the same whichever card is tapped. This needs
                                    // navController to be assigned.
                                    navController.navigate(
                                        ImageGalleryDirections(images.toTypedArray(), 0)
                                    )
                                },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}
