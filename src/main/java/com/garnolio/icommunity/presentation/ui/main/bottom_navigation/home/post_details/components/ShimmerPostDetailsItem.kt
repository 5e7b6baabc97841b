/*
 * Draws a loading placeholder for a post-details screen out of grey-free gradient shapes. It
 * stacks a large post card (avatar, two title bars, text lines, a 150dp block and two small
 * circles), two smaller cards drawn in a loop, and a final raised card with three bars and a 50dp
 * block. Every shape is painted with the one gradient built from the caller's colors and
 * coordinates, so the function holds no state and any motion must come from the caller passing new
 * startX, startY or shift values on each recomposition. The cards and spacers are emitted as
 * siblings, so the caller's parent layout decides how they are arranged.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import theme.CardBackground

/**
 * The gradient runs from (startX - shift, startY - shift) to (startX, startY). For example, startX
 * = startY = 400 and shift = 200 give a band from (200, 200) to (400, 400), about 283px long at 45
 * degrees. Outside the band the default clamp tile mode holds the end colors. The offsets are in
 * each shape's own drawing space, so every placeholder shows the band at the same local position
 * rather than one band spanning the screen.
 */
@Composable
fun ShimmerPostDetailsItem(
    colors: List<Color>,
    startX: Float,
    startY: Float,
    shift: Float
) {
    // Diagonal gradient shared by every placeholder shape
    val brush = Brush.linearGradient(
        colors,
        start = androidx.compose.ui.geometry.Offset(startX - shift, startY - shift),
        end = androidx.compose.ui.geometry.Offset(startX, startY)
    )

    // A Spacer with only padding measures as the padding itself, so 4dp on every side leaves an
    // 8dp gap above the first card.
    Spacer(modifier = Modifier.padding(4.dp))

    // The first card stands in for the post itself. Zero elevation keeps it flat against the
    // screen, unlike the raised card at the bottom.
    Card(
        shape = RoundedCornerShape(26.dp),
        backgroundColor = CardBackground,
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
            },
        elevation = 0.dp
    ) {
        // The Column stacks two parts: the header row with the avatar and title bars, and the body
        // column with the text lines, the image block and the action circles.
        Column {
            Row(
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                    .fillMaxWidth()
            ) {
                // The clip comes before the background in the chain, so the gradient is painted
                // only inside the 44dp circle. If the order were reversed, the full square would
                // be filled.
                Surface(shape = MaterialTheme.shapes.small) {
                    Spacer(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(brush)
                    )
                }

                // The two title bars take 60% and 30% of the width the Row leaves after the 44dp
                // avatar, less the 8dp padding on each side. Their 4dp height makes them thicker
                // than the 2dp body lines below.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 4.dp, bottom = 4.dp)
                ) {
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(0.6f)
                                .height(4.dp)
                                .background(brush)
                        )
                    }
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(0.3f)
                                .height(4.dp)
                                .background(brush)
                        )
                    }
                }
            }

            // The body imitates paragraph text: three full-width 2dp lines, then a shorter 80%
            // line, then a large block and a row of circles.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
            ) {

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(2.dp)
                            .background(brush)
                    )
                }

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // At 150dp tall and full width, this block is by far the largest shape in the
                    // card. It fills the space an image would take.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(150.dp)
                            .background(brush)
                    )
                }

                // The two 24dp circles sit side by side with 8dp padding on each side. They use
                // the medium surface shape, while the other placeholders use the small one.
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 4.dp)
                ) {

                    Surface(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = MaterialTheme.shapes.medium
                    ) {
                        // As with the avatar, clipping before the background keeps the gradient
                        // inside the circle.
                        Spacer(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(brush)
                        )
                    }

                    Surface(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = MaterialTheme.shapes.medium
                    ) {
                        Spacer(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(brush)
                        )
                    }
                }
            }
        }
    }

    // Padding of 8dp on every side gives a 16dp gap, twice the gap above the first card.
    Spacer(modifier = Modifier.padding(8.dp))

    // Exactly two identical smaller cards are drawn. Each has the same header as the post card but
    // only three body lines, the last at 80% width, and no image block or circles.
    repeat(2) {
        // These cards share the post card's 26dp corners, background color and zero elevation, so
        // only their content tells them apart.
        Card(
            shape = RoundedCornerShape(26.dp),
            backgroundColor = CardBackground,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable {
                },
            elevation = 0.dp
        ) {
            // The header here matches the post card's header: a 44dp gradient circle beside two
            // bars.
            Column {
                Row(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                        .fillMaxWidth()
                ) {
                    // The clip-before-background order again limits the gradient to the circle.
                    Surface(shape = MaterialTheme.shapes.small) {
                        Spacer(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(CircleShape)
                                .background(brush)
                        )
                    }

                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(top = 4.dp, bottom = 4.dp)
                    ) {
                        Surface(
                            modifier = Modifier.padding(8.dp),
                            shape = MaterialTheme.shapes.small
                        ) {
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth(0.6f)
                                    .height(4.dp)
                                    .background(brush)
                            )
                        }
                        Surface(
                            modifier = Modifier.padding(8.dp),
                            shape = MaterialTheme.shapes.small
                        ) {
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth(0.3f)
                                    .height(4.dp)
                                    .background(brush)
                            )
                        }
                    }
                }

                // The body holds two full-width 2dp lines followed by a 2dp line at 80% width.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                ) {

                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(brush)
                        )
                    }

                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(brush)
                        )
                    }

                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .height(2.dp)
                                .background(brush)
                        )
                    }

                }
            }
        }

        // This spacer is inside the repeat, so an 8dp gap follows each card, including the second
        // one.
        Spacer(modifier = Modifier.padding(4.dp))
    }

    // The final card adds 14dp of top padding on top of the preceding 8dp spacer. It is the only
    // card with 1dp elevation, so it alone casts a shadow.
    Card(
        shape = RoundedCornerShape(26.dp),
        backgroundColor = CardBackground,
        modifier = Modifier
            .padding(start = 12.dp, top = 14.dp, end = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        elevation = 1.dp
    ) {
        // The Column has no weight, so the Row measures it first against the full width. Its
        // widest bar (80%) therefore decides how much width remains for the block on the right.
        Row(
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                .fillMaxWidth()
        ) {
            // The three bars narrow from 80% to 70% to 60%. The last is 4dp tall rather than 3dp.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 4.dp, bottom = 4.dp)
            ) {

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(3.dp)
                            .background(brush)
                    )
                }

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .height(3.dp)
                            .background(brush)
                    )
                }

                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .height(4.dp)
                            .background(brush)
                    )
                }

            }

            // The 12dp end padding keeps the block off the card's rounded right edge. The 6dp top
            // and bottom padding center it against the column of bars.
            Surface(
                modifier = Modifier
                    .padding(top = 6.dp, end = 12.dp, bottom = 6.dp)
                    .wrapContentHeight(),
                shape = MaterialTheme.shapes.small
            ) {
                // Here fillMaxWidth(1f) takes only whatever width the Row has left after measuring
                // the bar column, not the card's full width.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(50.dp)
                        .background(brush)
                )
            }
        }
    }

}
