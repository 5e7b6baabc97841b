/*
 * Builds a beach pass screen with Compose, stacking five parts top to bottom: a circular community
 * logo, the pass title with the pass type, a visitor and inviter row, a unit and start date row,
 * and the QR image. Every value comes from the optional QrViewModel and is read during
 * composition, so changes to its holders show up here once the composable recomposes. Fixed labels
 * always render. Each value text is dropped when the view model, the invite or that field is null.
 * The QR image is added only once a bitmap value exists.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.qr

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.garnolio.pre.R
import theme.LogoBorderColor
import theme.TextColor

/**
 * Takes a nullable view model. With null, the invite and QR values are null and the logo painter
 * gets a null model, so the screen shows the labels and no values or QR image.
 */
@Composable
fun QrContentView(
    viewModel: QrViewModel?,
) {
    // A single local colour is applied to every text below, so changing it here recolours the
    // whole screen at once.
    val textColor = TextColor
    // The invite is read through .value while composing. Every value text below is gated on this
    // object and on its nested fields being non-null.
    val beachPassInvite = viewModel?.beachPassInvites?.value
    // Stays null until a QR bitmap is produced; the QR image at the bottom of the column is
    // composed only when this is non-null.
    val mQrBitmap = viewModel?.qrBitmapState?.value

    // The logo model comes from preferenceHelper on every recomposition. Coil's remembered painter
    // keeps its request and starts a new load only when the model it receives changes.
    val imagePainter: Painter = rememberAsyncImagePainter(viewModel?.preferenceHelper?.getCommunityLogo())

    Column(
        modifier = Modifier
            .fillMaxSize()
    ){
        // community logo container

        Spacer(modifier = Modifier.padding(2.dp))
        // The order is size, then clip, then border, so the 100dp square is cropped to a circle
        // and the border follows the same circle. ContentScale.Fit keeps the whole logo inside the
        // square before clipping.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .border(0.dp, LogoBorderColor, CircleShape)
                .align(Alignment.CenterHorizontally),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        // Beach Pass
        Spacer(modifier = Modifier.padding(2.dp))

        // Centres the title and the optional pass type horizontally. The 4dp side padding keeps
        // long pass types off the screen edges.
        Column(
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    end = 4.dp
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Beach Pass label comes from string resources, so it is always shown, even when
            // no invite has loaded.
            Text(
                text = stringResource(id = R.string.beach_pass),
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        end = 0.dp
                    )
                    .align(Alignment.CenterHorizontally),
                color = textColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // The pass type appears only when the invite, its invitee and the passType are all
            // non-null; otherwise the title stands alone.
            beachPassInvite?.invitee?.passType?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            end = 0.dp
                        )
                        .align(Alignment.CenterHorizontally),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }
        }
        // Padding on a Spacer applies on every side, so padding(4.dp) reserves 8dp of height; the
        // padding(2.dp) spacers above reserve 4dp.
        Spacer(modifier = Modifier.padding(4.dp))
        // Active Visitor
        Row(
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(
                    start = 16.dp,
                    end = 16.dp
                )
        ) {
            // The row measures at IntrinsicSize.Min and each column uses fillMaxHeight, so both
            // columns match the taller one. weight(1f) splits the width evenly: on a 360dp screen,
            // 360 − 32 = 328dp becomes two 164dp columns.
            Column(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        end = 0.dp
                    )
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                // The visitor label is left aligned, mirroring the right-aligned inviter column
                // beside it.
                Text(
                    text = stringResource(id = R.string.beach_pass_active_visitor),
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            end = 0.dp
                        ),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.caption
                )
                // Shows the invitee name only when the invite, the invitee and the name are all
                // non-null; the label above still shows either way.
                beachPassInvite?.invitee?.name?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                end = 0.dp
                            )
                            .align(Alignment.Start),
                        color = textColor,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            // Active Inviter
            Column(
                modifier = Modifier
                    .padding(
                        start = 4.dp,
                        end = 4.dp
                    )
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                // Right alignment comes from fillMaxWidth combined with TextAlign.End, which
                // pushes the label to the column's right edge.
                Text(
                    text = stringResource(id = R.string.beach_pass_active_inviter),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            end = 0.dp
                        )
                        .align(Alignment.End),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.caption
                )
                // The inviter name is gated the same way as the invitee name, on the inviter
                // object rather than the invitee.
                beachPassInvite?.inviter?.name?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 0.dp,
                                end = 0.dp
                            )
                            .align(Alignment.End),
                        color = textColor,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
        // Another 8dp gap, since the 4dp padding applies above and below. It separates the two
        // info rows.
        Spacer(modifier = Modifier.padding(4.dp))

        // Beach Pass invite unit
        Row(
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(
                    start = 16.dp,
                    end = 16.dp
                )
        ) {
            // This row mirrors the one above: IntrinsicSize.Min plus fillMaxHeight for equal
            // heights, and equal weights for equal widths. Here the left column also has 4dp side
            // padding.
            Column(
                modifier = Modifier
                    .padding(
                        start = 4.dp,
                        end = 4.dp
                    )
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                // The unit label uses the same caption style and start alignment as the visitor
                // label.
                Text(
                    text = stringResource(id = R.string.beach_pass_active_unit),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            end = 0.dp
                        )
                        .align(Alignment.Start),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.caption
                )
                // The unit name needs both the unit object and its unitName to be non-null before
                // anything is drawn.
                beachPassInvite?.unit?.unitName?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 0.dp,
                                end = 0.dp
                            )
                            .align(Alignment.Start),
                        color = textColor,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )
                }
            }

            // Active Date
            Column(
                modifier = Modifier
                    .padding(
                        start = 4.dp,
                        end = 4.dp
                    )
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                // The date label is right aligned with fillMaxWidth and TextAlign.End, matching
                // the inviter label above it.
                Text(
                    text = stringResource(id = R.string.beach_pass_active_date),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            end = 0.dp
                        )
                        .align(Alignment.End),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.caption
                )

                // startDate is used as given; no formatting or time zone handling happens in
                // this view.
                beachPassInvite?.startDate?.let {
                    // The start date value is drawn bold, while the name and unit values use
                    // normal weight.
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 0.dp,
                                end = 0.dp
                            )
                            .align(Alignment.End),
                        color = textColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
        // padding(0.dp) reserves no space. The QR image that follows is 350dp square with 8dp side
        // padding, which leaves 334dp of width. Fit then scales a square bitmap to 334 by 334dp,
        // centred.
        Spacer(
            modifier = Modifier.padding(
                0.dp
            )
        )

        // QR Container space
        mQrBitmap?.let { qr ->
            Image(
                painter = rememberAsyncImagePainter(qr),
                contentDescription = null,
                modifier = Modifier
                    .size(350.dp)
                    .padding(
                        start = 8.dp,
                        end = 8.dp
                    )
                    .align(Alignment.CenterHorizontally),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        }
        // This trailing spacer also takes no space, so the QR image is the last visible element in
        // the column.
        Spacer(
            modifier = Modifier.padding(
                0.dp
            )
        )
    }
}
