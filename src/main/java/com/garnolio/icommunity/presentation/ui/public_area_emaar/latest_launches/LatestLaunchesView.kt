/*
 * Renders a launch detail screen from an optional LatestLaunches value: a scrollable block with
 * the resized image, title, subtitle and description, and below it a register-interest button that
 * stays on screen. Data flows one way. The caller passes the model in, and the only output is the
 * button click, forwarded unchanged to onRegisterInterestClick. A null model, or any null text
 * field, just drops that text from the screen, so the composable can be shown before data arrives
 * and recompose once it does. The class holds no state, and the layout is worked out on each
 * composition from the arguments alone.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.latest_launches

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.public_area.emaar.LatestLaunches
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonContentColor

/**
 * Holds no fields and exists only to host the composable, so callers need an instance before they
 * can draw the screen.
 */
class LatestLaunchesView {

    /**
     * The method shares the class name, which lint would flag as looking like a constructor. It is
     * still an ordinary member, called as LatestLaunchesView().LatestLaunchesView(model, onClick).
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun LatestLaunchesView(
        latestLaunches: LatestLaunches?,
        onRegisterInterestClick: () -> Unit,
    ) {
        // Fills the whole available area so the inner weighted column can split the height against
        // the button and the bottom spacer.
        Column(
            modifier = Modifier
                .fillMaxSize()
        )
        {
            // weight(1f) gives this column whatever height is left after the button and the
            // trailing spacer are measured. This keeps the button pinned at the bottom while only
            // the content above it scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                // Provides scrolling for content that can run longer than the screen, such as a
                // long description.
                LazyColumn(
                    modifier = Modifier
                ) {

                    // Everything sits in one item, so the image and all texts are composed and
                    // scroll together as a single unit rather than being laid out lazily piece by
                    // piece.
                    item {
                        // Latest Launches Image
                        Image(
                            painter = rememberAsyncImagePainter(model = latestLaunches?.images?.resized_300Url),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp)
                                .height(200.dp),
                            contentScale = ContentScale
                                .FillWidth
                        )

                        // A Spacer with no size but 8.dp padding on every side measures 16.dp tall
                        // (8 above plus 8 below), which is the gap each of these spacers adds.
                        Spacer(
                            modifier =
                                Modifier
                                    .padding(8.dp)
                        )
                        // Latest Launches Title
                        latestLaunches?.titleText?.let { title ->
                            Text(
                                text = title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 12.dp, end = 12.dp, bottom = 0.dp
                                    ),
                                color = MaterialTheme.colors.onSecondary,
                                style = MaterialTheme.typography.h4,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                        }
                        // Latest Launches Subtitle
                        latestLaunches?.subtitleText?.let { subtitle ->
                            Text(
                                text = subtitle,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 12.dp, end = 12.dp, bottom = 0.dp
                                    ),
                                color = MaterialTheme.colors.onSecondary,
                                style = MaterialTheme.typography.h5,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }
                        // Same 16.dp gap. It separates the title and subtitle pair from the
                        // description, while the title and subtitle themselves sit directly on top
                        // of each other.
                        Spacer(
                            modifier =
                                Modifier
                                    .padding(8.dp)
                        )
                        // Latest Launches Description
                        latestLaunches?.descriptionText?.let { description ->
                            Text(
                                text = description,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 12.dp,
                                        end = 12.dp,
                                        bottom = 0.dp
                                    ),
                                color = MaterialTheme.colors.onSecondary,
                                style = MaterialTheme.typography.h5,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }

                        // Leaves 16.dp below the description so the last line does not run into
                        // the bottom edge of the scrolling area.
                        Spacer(
                            modifier =
                                Modifier
                                    .padding(8.dp)
                        )
                    }
                }
            }

            // Register Interest Button
            Button(
                onClick = { onRegisterInterestClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(16),
                border = BorderStroke(
                    0.dp,
                    MaterialTheme.colors.onSurface
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ButtonBackgroundColor,
                    contentColor = ButtonContentColor,
                ),
            ) {
                // The register-interest label, in capitals.
                Text(text = stringResource(R.string.public_area_emaar_latest_launches_register_interest).uppercase(), color = Color.White)
            }


            // Keeps a 16.dp margin under the button, and its height is taken from the space left
            // for the weighted column.
            Spacer(
                modifier =
                    Modifier
                        .padding(8.dp)
            )
        }

    }
}
