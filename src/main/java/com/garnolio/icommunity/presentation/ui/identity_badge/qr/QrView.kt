/*
 * Builds a scrollable identity badge screen in Jetpack Compose from data held by an
 * IdentityBadgeViewModel that is assigned to the QrView instance. A single lazy item stacks these
 * parts from top to bottom: the user photo, the user name, a validity label with the count value,
 * the QR image, a row with the unit name and community logo, and finally the bundled app logo.
 * Most view-model reads use safe calls, so a missing view model or field drops that element
 * without reserving space. The caller must set viewModel before QrView() composes, because the
 * field is not Compose state and assigning it later does not by itself recompose the screen.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.qr

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeViewModel
import com.garnolio.pre.R
import theme.BorderColor
import theme.TextColor

/**
 * Pairs the composable with the view model it reads from, so the view model is passed by assigning
 * a property rather than as a parameter.
 */
class QrView {
    /**
     * Nullable and null by default; while it is null, every view-model-backed element below is
     * skipped except the community logo image.
     */
    var viewModel: IdentityBadgeViewModel? = null

    /**
     * The lint suppression is needed because a method with the same name as its class is flagged
     * as a possible mistaken constructor.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun QrView(
    ) {

        // Wraps the content in a scrolling list, since the photo, the 350dp QR image and the other
        // rows can be taller than a small screen.
        LazyColumn(
            userScrollEnabled = true,
        ) {
            // The whole badge is one list item, so it is composed and scrolled as a single block
            // with no per-row laziness.
            item {
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With 0.dp padding this spacer has zero size and adds no gap.
                    Spacer(modifier = Modifier.padding(0.dp))
                    // Whatever type the user's image field holds is handed to Coil unchanged as
                    // the request model.
                    val resId = viewModel?.currentBadge?.user?.image
                    // When there is no image, the photo is left out entirely and the name moves
                    // up, because no placeholder space is kept.
                    resId?.let { logo ->
                        val painter = rememberAsyncImagePainter(logo)
                        // The image is clipped before the border so it shows as a 125dp circle,
                        // and Crop fills that circle. A 0.dp border width equals Dp.Hairline,
                        // which the border modifier draws as a one-pixel line.
                        Image(
                            painter = painter,
                            alignment = Alignment.Center,
                            contentDescription = null,
                            modifier = Modifier
                                .size(125.dp)
                                .clip(CircleShape)
                                .border(0.dp, BorderColor, CircleShape)
                                .align(Alignment.CenterHorizontally),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // Padding applies to every side of an empty spacer, so 8.dp gives a 16dp
                    // vertical gap; likewise 4.dp spacers below give 8dp.
                    Spacer(modifier = Modifier.padding(8.dp))
                    // The name is limited to two lines with an ellipsis. The align call centres
                    // the text block horizontally, while TextAlign.Start keeps its wrapped lines
                    // left-aligned inside that block.
                    viewModel?.currentBadge?.user?.name?.let { name ->
                        Text(
                            text = name,
                            modifier = Modifier
                                .padding(
                                    start = 4.dp,
                                    end = 4.dp
                                )
                                .align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.body2,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                    Spacer(modifier = Modifier.padding(4.dp))
                    // This label is always shown, even when the count value below is absent.
                    Text(
                        text = stringResource(id = R.string.identity_badge_badge_valid_for),
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                end = 4.dp
                            )
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Start,
                    )
                    // The lambda parameter is named name but holds the value of countState.
                    // Reading .value here during composition ties this text to that holder's
                    // current value.
                    viewModel?.countState?.value?.let { name ->
                        Text(
                            text = name,
                            modifier = Modifier
                                .padding(
                                    start = 4.dp,
                                    end = 4.dp
                                )
                                .align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.body2,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                    }
                    Spacer(modifier = Modifier.padding(0.dp))
                    // The value of bitmapState goes to Coil as the model; when it is null, the QR
                    // image and its 350dp of space are both omitted.
                    viewModel?.bitmapState?.value?.let { qrCode ->
                        val container1 =
                            rememberAsyncImagePainter(qrCode)
                        // The size is set before the padding, so the 350dp square includes the 8dp
                        // side padding, leaving 334dp of width for the code. Inside only scales an
                        // image down to fit and never enlarges a smaller one.
                        Image(
                            painter = container1,
                            contentDescription = null,
                            modifier = Modifier
                                .size(350.dp)
                                .padding(
                                    start = 8.dp,
                                    end = 8.dp
                                )
                                .align(Alignment.CenterHorizontally),
                            contentScale = ContentScale.Inside,
                            alignment = Alignment.Center,
                        )
                    }
                    Spacer(modifier = Modifier.padding(4.dp))
                    // This 1dp line is inset 8dp from each edge and separates the QR block from
                    // the unit row.
                    Divider(
                        modifier = Modifier.padding(
                            start = 8.dp,
                            end = 8.dp
                        ),
                        thickness = 1.dp
                    )
                    Spacer(modifier = Modifier.padding(4.dp))
                    // Places the unit text at the start and the community logo at the end on one
                    // full-width row, with both vertically centred.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 8.dp,
                                end = 8.dp
                            )
                    ) {
                        // Create references for the composables to constrain
                        val (name, logo) = createRefs()
                        // Linking both top and bottom to the parent centres this column
                        // vertically; only its start edge is pinned horizontally.
                        Column(
                            modifier = Modifier
                                .constrainAs(name) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    start.linkTo(parent.start)
                                }
                        ) {
                            Text(
                                text = stringResource(id = R.string.identity_badge_badge_unit),
                                modifier = Modifier
                                    .padding(
                                        start = 4.dp,
                                        end = 4.dp
                                    )
                                    .align(Alignment.Start),
                                color = TextColor,
                                style = MaterialTheme.typography.body1,
                                textAlign = TextAlign.Start
                            )
                            // The column is as wide as its widest child, so centring this line
                            // puts a shorter unit name in the middle under the label.
                            viewModel?.currentBadge?.unit?.unitName?.let { name ->
                                Text(
                                    text = name,
                                    modifier = Modifier
                                        .padding(
                                            start = 4.dp,
                                            end = 4.dp
                                        )
                                        .align(Alignment.CenterHorizontally),
                                    color = TextColor,
                                    style = MaterialTheme.typography.body2,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                        // This image has no null guard, so it is always composed; its Coil model
                        // is null when viewModel is null. It uses Fit rather than Crop, so the
                        // whole logo stays visible inside the 60dp circle.
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = viewModel?.preferenceHelper?.getCommunityLogo()
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(60.dp)
                                .clip(CircleShape)
                                .border(0.dp, BorderColor, CircleShape)
                                .constrainAs(logo) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end)
                                },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit,
                        )
                    }
                    Spacer(modifier = Modifier.padding(4.dp))
                    Divider(
                        modifier = Modifier.padding(
                            start = 8.dp,
                            end = 8.dp
                        ),
                        thickness = 1.dp
                    )
                    Spacer(modifier = Modifier.padding(4.dp))
                    // This logo comes from a bundled drawable, not the view model, so it always
                    // appears; Fit keeps its aspect ratio within the 100 by 40 dp box.
                    Image(
                        painter = painterResource(id = R.drawable.app_logo),
                        alignment = Alignment.Center,
                        contentDescription = null,
                        modifier = Modifier
                            .height(40.dp)
                            .width(100.dp)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                    AnimatedVisibility(
                        visible = false,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        BoxWithConstraints {}
                    }
                }
            }
        }
    }

}
