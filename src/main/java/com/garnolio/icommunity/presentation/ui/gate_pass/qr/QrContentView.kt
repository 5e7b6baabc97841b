/*
 * Builds a gate-pass screen from an optional view model. It reads the QR bitmap, the community
 * logo from preferences and the gate-pass data once at the top. It then stacks them in a full-size
 * column: a circular logo, a title with the pass type, two rows of paired label and value columns
 * (visitor and inviter, then unit and date), and finally the QR image. Every read is a safe call.
 * With a null model or missing fields, only the static labels appear, and the optional texts and
 * the QR image are skipped.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.qr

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
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
 * The view model may be null. Each property read below goes through `?.`, so a null model leaves
 * all six locals null instead of throwing.
 */
@Composable
fun QrContentView(viewModel: QrViewModel?) {
    // Stays null until a bitmap is available. The QR block at the bottom is then skipped entirely,
    // not drawn as an empty box.
    val qrCode = viewModel?.qrBitmap?.value
    // Whatever getCommunityLogo returns is passed unchanged to Coil as the image model for the
    // logo painter.
    val logo = viewModel?.preferences?.getCommunityLogo()
    // Holds the gate pass. Unit name is read directly from it, while invitee and inviter are split
    // out so each text below can be skipped on its own.
    val go = viewModel?.gatePassLiveData?.value
    val invitee = go?.invitee
    val inviter = go?.inviter

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {

        Spacer(Modifier.padding(2.dp))
        // requiredSize fixes the logo at 100dp whatever the parent allows. A 0dp width is
        // Dp.Hairline, which Compose draws as a one-pixel circular ring, and the clip keeps the
        // fitted image inside that circle.
        Image(
            painter = rememberAsyncImagePainter(logo),
            contentDescription = null,
            modifier = Modifier
                .requiredSize(100.dp)
                .clip(CircleShape)
                .border(0.dp, LogoBorderColor, CircleShape)
                .align(Alignment.CenterHorizontally),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        Spacer(Modifier.padding(2.dp))
        // Centres the title and pass type horizontally, with 4dp inset on each side.
        Column(
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.gate_pass),
                color = TextColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.h6
            )

            // Only shown when both invitee and its passType are non-null. Otherwise the title
            // stands alone.
            invitee?.passType?.let {
                Text(
                    text = it,
                    color = TextColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.h6
                )
            }
        }

        Spacer(Modifier.padding(4.dp))

        // IntrinsicSize.Min sets the row height to the taller child's minimum height, so both
        // fillMaxHeight columns match it. For example, if the visitor name wraps to two lines, the
        // inviter column stretches to the same height. weight(1f) on each column splits the
        // remaining width evenly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(start = 16.dp, end = 16.dp)
        ) {
            // Left half, with label and value aligned to the start edge.
            Column(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.gate_pass_active_visitor),
                    color = TextColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp),
                    style = MaterialTheme.typography.h6
                )
                // The visitor value appears only when the invitee and its name both exist.
                invitee?.name?.let {
                    Text(
                        text = it,
                        color = TextColor,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp)
                            .align(Alignment.Start),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            // Right half. Its texts use fillMaxWidth so TextAlign.End pushes them against the
            // right edge; without it, each Text would measure only its own content width.
            Column(
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp)
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.beach_pass_active_inviter),
                    color = TextColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp)
                        .align(Alignment.End),
                    style = MaterialTheme.typography.h6
                )
                // The inviter's name is read from the pass's inviter, not from the invitee.
                inviter?.name?.let {
                    Text(
                        text = it,
                        color = TextColor,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, end = 0.dp)
                            .align(Alignment.End),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }

        Spacer(Modifier.padding(4.dp))

        // Same two-column layout as the row above, repeated for unit and date.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(start = 16.dp, end = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.beach_pass_active_unit),
                    color = TextColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp)
                        .align(Alignment.Start),
                    style = MaterialTheme.typography.h6
                )
                // The unit comes straight from the gate pass, so it can show even when invitee is
                // null.
                go?.unit_name?.let {
                    Text(
                        text = it,
                        color = TextColor,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, end = 0.dp)
                            .align(Alignment.Start),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            Column(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.beach_pass_active_date),
                    color = TextColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp)
                        .align(Alignment.End),
                    style = MaterialTheme.typography.h6
                )
                // The date value is the invitee's preformatted start date string, shown only when
                // present.
                invitee?.startDateFormatted?.let {
                    Text(
                        text = it,
                        color = TextColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, end = 0.dp)
                            .align(Alignment.End),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }

        // A 0dp padding spacer adds no height. The QR image follows the date row directly.
        Spacer(Modifier.padding(0.dp))
        // requiredSize makes the box 350dp square even on narrower screens, where it spills evenly
        // past both edges. The 8dp side padding is applied inside that box, so Fit scales the
        // bitmap into 334 by 350dp. A square code therefore draws 334dp wide.
        qrCode?.let {
            Image(
                painter = rememberAsyncImagePainter(it),
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(350.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.CenterHorizontally),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        }
        // Zero-size spacer. It closes the column without adding space below the QR code.
        Spacer(Modifier.padding(0.dp))
    }
}
