/*
 * Draws a loading placeholder for one home timeline card: an avatar circle, two header bars and
 * five body bars on the left, and a large block on the right. Every shape is painted with the one
 * gradient brush built from the caller's colors and offsets. When the caller changes offsetX,
 * offsetY or translate, each recomposition moves the gradient across all shapes together. A
 * ConstraintLayout sizes the text column to whatever room the fixed-size right block leaves.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import theme.CardBackground

@Composable
fun ShimmerHomeItem(
    colors: List<Color>,
    offsetX:Float,
    offsetY:Float,
    translate:Float,
){
    // The gradient runs diagonally from (offsetX - translate, offsetY - translate) to (offsetX,
    // offsetY), so translate sets the length of the colored band. For example, offsetX = 300,
    // offsetY = 300 and translate = 200 give a start of (100, 100) and an end of (300, 300).
    // Outside that span the end colors are extended, which is the default clamp tiling of
    // linearGradient.
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset(offsetX - translate, offsetY - translate),
        end = Offset(offsetX, offsetY)
    )

    // A Spacer with only 4.dp padding takes 8.dp in each direction, leaving a gap before the card;
    // the Spacer after the card does the same below it.
    Spacer(modifier = Modifier.padding(4.dp))

    Surface(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { },
        shape = RoundedCornerShape(26.dp),
        color = CardBackground,
        elevation = 1.dp,
    ) {
        // Only content and image are constrained: the column's end is linked to the image's start,
        // so the two never overlap.
        ConstraintLayout(
            modifier = Modifier.padding(0.dp),
        ) {
            val (content, image, extra) = createRefs()
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .constrainAs(content) {
                        end.linkTo(image.start)
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        // With fillToConstraints, the width stretches from the parent's start to
                        // the image block's start. The height stretches from the parent's top to
                        // its bottom, so the column follows the card's height rather than its own
                        // bars.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                        .fillMaxWidth()
                ) {
                    Surface(
                        shape = MaterialTheme.shapes.small
                    ) {
                        // clip(CircleShape) comes before background, so the gradient is drawn only
                        // inside the 44.dp circle. If the order were swapped, a full square would
                        // be painted.
                        Spacer(modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(brush))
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
                            // This 4.dp bar spans the full row width, and the next one is cut to
                            // half width with fillMaxWidth(0.5f). Together they read as a longer
                            // title line over a shorter subtitle.
                            Spacer(modifier = Modifier
                                .fillMaxWidth()
                                .height(4.dp)
                                .background(brush))
                        }
                        Surface(
                            modifier = Modifier.padding(8.dp),
                            shape = MaterialTheme.shapes.small
                        ) {
                            Spacer(modifier = Modifier
                                .fillMaxWidth(0.5f)
                                .height(4.dp)
                                .background(brush))
                        }
                    }
                }

                // These are five thin 2.dp bars, each padded by 8.dp, which look like paragraph
                // lines. Only the last bar is cut to half width, like the end of a paragraph.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                ) {
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush))
                    }
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush))
                    }
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush))
                    }
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(brush))
                    }
                    Surface(
                        modifier = Modifier.padding(8.dp),
                        shape = MaterialTheme.shapes.small
                    ) {
                        Spacer(modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .height(2.dp)
                            .background(brush))
                    }
                }
            }

            // The right block has a fixed 140.dp by 150.dp size. It is pinned to the parent's end
            // and linked to both top and bottom, so it sits centered vertically in the card.
            Surface(
                modifier = Modifier
                    .padding(0.dp)
                    .height(150.dp)
                    .width(140.dp)
                    .constrainAs(image) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                shape = MaterialTheme.shapes.small
            ) {
                // The block is filled with the same brush, so it shimmers in step with the bars on
                // the left.
                Spacer(modifier = Modifier
                    .fillMaxSize(5.0f)
                    .height(2.dp)
                    .background(brush))
            }
        }
    }
    // This trailing 8.dp gap balances the one before the card, so cards stacked one after another
    // are spaced evenly.
    Spacer(modifier = Modifier.padding(4.dp))
}
