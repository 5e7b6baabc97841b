/*
 * Renders one announcement as a card. The card shows a header with the author's avatar, name and
 * time, an optional bold title, and linkified content aligned by detected language. Below that
 * comes an optional image whose height and decode size follow from its aspect class. The three
 * lateinit fields must all be assigned before AnnouncementCompose runs, because it reads them
 * directly. The composable also writes back to shared state: it overwrites item.content when a URL
 * is extracted and pushes clicked text into viewModel.errorMessage. Tapping the image navigates to
 * an image preview destination.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.notifications.announcements.AnnouncementsItemDetails
import com.garnolio.icommunity.presentation.components.LinkifyText
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsViewModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import language.detectLanguage
import notifications.NavigateToImagePreviewFragment
import theme.CardBackground
import theme.TextGray

class AnnouncementItem {

    /**
     * Read on every composition and mutated by the content's onUrlExtracted callback, so it must
     * not be replaced by an instance other code expects to stay unchanged.
     */
    lateinit var item: AnnouncementsItemDetails
    /**
     * Only its errorMessage state is used here; it receives the text of clicks and long clicks on
     * the content.
     */
    lateinit var viewModel: NotificationsViewModel
    /**
     * Used only when the image is tapped, to open the image preview.
     */
    lateinit var navigate: NavController

    @Composable
    fun AnnouncementCompose() {

        // Width is a string here: the image counts as absent when width is null or exactly "0".
        // Height is not checked, so a set width needs a numeric, non-null height, or the !! and
        // toFloat calls below throw.
        val hasImage = !(item.image.width == "0" || item.image.width == null)
        val screenWidthDp = LocalConfiguration.current.screenWidthDp.toFloat()
        val screenWidthPixels = LocalContext.current.resources.displayMetrics.widthPixels
        // Codes are 0 square, 1 portrait, 2 landscape and -1 no image. Square is detected by
        // string equality, so "800" and "800.0" fall through to the float comparison, where equal
        // values give 2. For example, width "1200" and height "800" give 2. Because remember has
        // no keys, the value is computed once and is not recomputed if item changes later.
        val imageType = remember {
            mutableStateOf(
                if (hasImage) {
                    if (item.image.width == item.image.height) {
                        0 //Square
                    } else {
                        if (item.image.width!!.toFloat() > item.image.height!!.toFloat()) 2 // Landscape
                        else if (item.image.width!!.toFloat() < item.image.height!!.toFloat()) 1 // Portrait
                        else 2
                    }
                } else -1 // No image
            )
        }
        // Square and portrait images get a box as tall as the screen is wide; landscape and
        // missing images get two thirds. On a 360dp-wide screen, a landscape image gets 240dp.
        val imageHeight = remember {
            mutableStateOf(
                Dp(
                    if (imageType.value == 0)
                        screenWidthDp
                    else if (imageType.value == 2)
                        screenWidthDp * 2 / 3
                    else if (imageType.value == 1)
                        screenWidthDp
                    else
                        screenWidthDp * 2 / 3
                )
            )
        }
        // Same ratio as imageHeight but in pixels, using integer division: 1080px gives 720 for
        // landscape. Despite its name, this value is passed as the height of the decode request
        // below.
        val imageWidth = remember {
            mutableStateOf(
                if (imageType.value == 0) {
                    screenWidthPixels
                } else if (imageType.value == 2) {
                    screenWidthPixels * 2 / 3
                } else if (imageType.value == 1) {
                    screenWidthPixels
                } else {
                    screenWidthPixels * 2 / 3
                }
            )
        }

        // The 12dp outer padding matches the 12dp inset of the divider drawn after the card.
        Surface(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .clickable { },
            shape = RoundedCornerShape(16.dp),
            color = CardBackground,
            elevation = 0.dp
        ) {

            Column(modifier = Modifier.padding(4.dp)) {

                //Header.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 4.dp,
                            top = 4.dp,
                            end = 4.dp,
                            bottom = 0.dp
                        )
                        .fillMaxWidth()
                ) {
                    // Falls back to the bundled drawable when the author, its images or their
                    // width is null; otherwise Coil loads the 160-size URL.
                    Image(
                        painter = if (item.author?.images?.width == null) {
                            painterResource(id = R.drawable.ic_man)
                        } else {
                            rememberAsyncImagePainter(
                                model = item.author?.images?.resized_160Url,
                            )
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .border(1.dp, TextGray, CircleShape),
                        contentScale = ContentScale.Fit,
                    )
                    // Takes 90% of the row width left after the 44dp avatar.
                    Column(modifier = Modifier.fillMaxWidth(0.9f)) {
                        // With a null author, username.toString() renders the literal text "null",
                        // because Kotlin's toString on null returns that.
                        Text(
                            modifier = Modifier.padding(
                                start = 4.dp,
                                top = 0.dp,
                                end = 4.dp,
                                bottom = 0.dp
                            ),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle1,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            text = item.author?.username.toString()
                        )
                        // A null announcement time shows as empty text rather than "null".
                        Text(
                            modifier = Modifier.padding(
                                start = 4.dp,
                                top = 0.dp,
                                end = 4.dp,
                                bottom = 0.dp
                            ),
                            color = TextGray,
                            style = MaterialTheme.typography.overline,
                            textAlign = TextAlign.Start,
                            text = item.announcementTime ?: ""
                        )
                    }
                }

                //Title.
                if (item.title.isNotBlank()) {
                    // Skipped when the title is empty or whitespace only, so no gap is left for
                    // it.
                    Text(
                        modifier = Modifier.padding(
                            start = 4.dp,
                            top = 4.dp,
                            end = 4.dp,
                            bottom = 0.dp
                        ),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = Int.MAX_VALUE,
                        text = item.title
                    )
                    Spacer(modifier = Modifier.padding(0.dp))
                }

                // Text is left-aligned only when detectLanguage reports English; every other
                // result aligns right. A null content renders as empty text.
                LinkifyText(
                    text = item.content ?: "",
                    modifier = Modifier.padding(
                        start = 4.dp,
                        top = 4.dp,
                        end = 4.dp,
                        bottom = 0.dp
                    ),
                    color = MaterialTheme.colors.onSurface,
                    textStyle = MaterialTheme.typography.body1,
                    textAlign = if (detectLanguage(item.content) == Language.ENGLISH) TextAlign.Left else TextAlign.Right,
                    maxLines = Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                    outputUrlPreviewLimit = false,
                    showLinkStyle = true,
                    onUrlExtracted = { urlList ->
                        if (urlList.size > 0 && urlList[0].isNotEmpty()) {
                            // Replaces the item's stored content with the first extracted URL.
                            // Later long clicks, and alignment on later compositions, therefore
                            // read that URL instead of the original text.
                            item.content = urlList[0]
                        }
                    },
                    onClick = {
                        viewModel.errorMessage.value = it
                    },
                    onLongClick = {
                        viewModel.errorMessage.value = item.content
                    }
                )
                // Padding of 0dp gives this spacer zero size, so it adds no visible gap.
                Spacer(modifier = Modifier.padding(0.dp))

                //Image view.
                AnimatedVisibility(
                    visible = hasImage,
                    modifier = Modifier
                        .height(height = imageHeight.value)
                        .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                ) {
                    // The fixed height is applied before the 8dp vertical padding, so the padding
                    // eats into it. With the 240dp example above, the image itself gets 224dp.
                    Surface(
                        modifier = Modifier,
                        shape = RoundedCornerShape(26.dp),
                        color = CardBackground,
                        elevation = 1.dp
                    ) {
                        // Coil decodes the 300-size URL at screen width by imageWidth pixels with
                        // FILL scaling; Crop then fits that bitmap into the bounded box.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest
                                    .Builder(LocalContext.current)
                                    .data(item.image.resized_300Url)
                                    .size(width = screenWidthPixels, height = imageWidth.value)
                                    .scale(Scale.FILL)
                                    .build()
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    // The preview destination takes an array of images, so the
                                    // single image is wrapped in a one-element array.
                                    val images = ArrayList<ImagesObject>()
                                    images.add(item.image)
                                    navigate.navigate(
                                        NavigateToImagePreviewFragment(
                                            images.toTypedArray()
                                        )
                                    )
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }

        }

        Spacer(modifier = Modifier.padding(0.dp))
        // Separates this card from the next, inset 12dp on each side to line up with the card's
        // outer padding.
        Divider(
            modifier = Modifier.padding(
                start = 12.dp,
                top = 0.dp,
                end = 12.dp,
                bottom = 0.dp
            ),
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.padding(0.dp))

    }
}
