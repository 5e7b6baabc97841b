/*
 * Draws the home timeline's loading placeholder as two skeleton post cards: a text-only one and
 * one that adds a large image block. Every placeholder bar and circle is painted with one gradient
 * brush, built at the top from the caller's colors and pixel values. The brush depends only on the
 * parameters, so any moving shimmer has to come from the caller passing new widthPx and heightPx
 * values and recomposing. The function emits its spacers and cards straight into the caller's
 * layout without a wrapper, so how they stack depends on that parent.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.CardBackground

/**
 * The colors run from a start point radius pixels up and to the left of (widthPx, heightPx) to
 * that point itself. For example, widthPx = 500, heightPx = 300 and radius = 100 give a start of
 * (400, 200) and an end of (500, 300), which is a diagonal band 100 px wide on each axis. Outside
 * the band the gradient's default clamp mode keeps the first and last colors.
 */
@Composable
fun ShimmerTimelineItem(
    colors: List<Color>, widthPx: Float, heightPx: Float, radius: Float
) {
    // The brush is rebuilt every time this function runs. Its offsets apply in each shape's own
    // local space, so a 44dp avatar and a full-width line each place the band at the same pixel
    // offset from their own top-left corner. A shape narrower than widthPx - radius shows only the
    // first color.
    val brush = Brush.linearGradient(
        colors,
        start = Offset(widthPx - radius, heightPx - radius),
        end = Offset(widthPx, heightPx)
    )

    // -------- CONTENT --------------
    Spacer(modifier = Modifier.padding(4.dp))
    // Placeholder for a text-only post
    Card(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { },
        shape = RoundedCornerShape(26.dp),
        backgroundColor = CardBackground,
        elevation = 1.dp
    ) {
        // Stacks the profile row above the body column, which holds the text lines and the icons.
        Column {
            // -------- PROFILE ROW --------
            Row(
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                    .fillMaxWidth()
            ) {
                // The circular avatar comes from the clip on the inner Spacer, not from this
                // Surface's shape.
                Surface(
                    shape = MaterialTheme.shapes.small
                ) {
                    // Clip comes before background so the gradient is painted only inside the 44dp
                    // circle. In the other order a square would be filled.
                    Spacer(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(brush)
                    )
                }
                // Holds the name and subtitle bars. It has no weight, so it takes the row width
                // left over after the avatar, and its fractions are measured against that
                // remainder.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 4.dp, bottom = 4.dp)
                ) {
                    // Each bar Surface adds 8dp of padding on all sides, which spaces the bars
                    // 16dp apart vertically.
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        // At 60% of the available width and 4dp tall, this is the longer,
                        // name-like line.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(0.6f)
                                .height(4.dp)
                                .background(brush)
                        )
                    }

                    // The second header bar uses the same 8dp padding and small shape as the
                    // first.
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        // At 30% width, this shorter line sits under the name bar and reads as
                        // secondary text.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(0.3f)
                                .height(4.dp)
                                .background(brush)
                        )
                    }
                }
            }
            // The body shares the card's 4dp side and top padding, so its lines line up with the
            // profile row above.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
            ) {
                // First of three identical full-width body lines.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // Body lines are 2dp tall, thinner than the 4dp header bars, which sets text
                    // apart from the name.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                // Second full-width body line, identical to the first.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // Same full width and 2dp height as the line above.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                // Third full-width body line.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // Same full width and 2dp height as the two lines above.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                // The paragraph ends on a shorter line.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // At 80% width, this last line gives the block a ragged end like a real
                    // paragraph.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(2.dp)
                            .background(brush)
                    )
                }

                // -------- ICONS ROW --------
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 4.dp)
                ) {
                    // Each icon Surface pads 8dp on both sides, so the two 24dp circles sit 16dp
                    // apart and 8dp in from the column edge.
                    Surface(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = MaterialTheme.shapes.medium
                    ) {
                        // Clipping to CircleShape before painting makes the 24dp square show as a
                        // round icon.
                        Spacer(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(brush)
                        )
                    }
                    // Second icon placeholder, identical to the first.
                    Surface(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = MaterialTheme.shapes.medium
                    ) {
                        // Same 24dp clipped circle as the first icon.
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
    // Padding on an empty Spacer counts on both sides, so 8dp gives a 16dp gap between the cards.
    // The 4dp spacers at the start and end each give 8dp.
    Spacer(modifier = Modifier.padding(8.dp))
    // Placeholder for a post with an image
    Card(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { },
        shape = RoundedCornerShape(26.dp),
        backgroundColor = CardBackground,
        elevation = 1.dp
    ) {
        // This card repeats the first card's header, body lines and icons, and adds a 150dp block
        // before the icons.
        Column {
            // -------- PROFILE ROW --------
            Row(
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                    .fillMaxWidth()
            ) {
                // Avatar wrapper, the same as in the first card.
                Surface(
                    shape = MaterialTheme.shapes.small
                ) {
                    // Same clipped 44dp gradient circle as the first card's avatar.
                    Spacer(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(brush)
                    )
                }
                // Name and subtitle column, measured against the width left after the avatar.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 4.dp, bottom = 4.dp)
                ) {
                    // First header bar with 8dp padding.
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        // 60% width, 4dp tall name bar.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(0.6f)
                                .height(4.dp)
                                .background(brush)
                        )
                    }

                    // Second header bar.
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        // 30% width subtitle bar.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(0.3f)
                                .height(4.dp)
                                .background(brush)
                        )
                    }
                }
            }
            // Body column with the same 4dp side and top padding as the first card.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
            ) {
                // First full-width text line of the second card.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // 2dp full-width line.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                // Second full-width text line.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // 2dp full-width line.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                // Third full-width text line.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // 2dp full-width line.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush)
                    )
                }

                // Last, shorter text line.
                Surface(
                    modifier = Modifier.padding(8.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // 80% width ending line, as in the first card.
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
                    // fillMaxWidth(1f) is the same as fillMaxWidth(). The fixed 150dp height keeps
                    // this card a steady size no matter how wide the screen is.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(150.dp)
                            .background(brush)
                    )
                }

                // -------- ICONS ROW --------
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 4.dp)
                ) {
                    // First icon placeholder, with 8dp padding on both sides.
                    Surface(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = MaterialTheme.shapes.medium
                    ) {
                        // 24dp circle painted with the shared brush.
                        Spacer(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(brush)
                        )
                    }
                    // Second icon placeholder.
                    Surface(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = MaterialTheme.shapes.medium
                    ) {
                        // Same 24dp gradient circle.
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
    // Matches the 4dp leading spacer, giving 8dp of space after the second card.
    Spacer(modifier = Modifier.padding(4.dp))
}
