/*
 * Shows a modal dialog for one service entry: a caption heading, the optional subtitle and
 * description, a second caption heading, the optional detail text, and a full-width OK button.
 * Everything is drawn inside the AlertDialog's buttons slot, with title and text set to null, so
 * the dialog only frames this single custom layout. Tapping OK and any dismiss request (back press
 * or tapping outside) both call the same onDismiss callback. The dialog keeps no visibility state
 * of its own, so the caller closes it by no longer composing it.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.ButtonBorderColor
import theme.ButtonColor
import theme.ButtonTextColor
import theme.TitleTextColor

/**
 * Each nullable text argument decides only whether its own line is drawn. The two caption
 * headings, the spacers and the OK button appear on every call.
 */
@Composable
fun ServiceItemDialog(
    subtitle: String? = null,
    description: String? = null,
    detail: String? = null,
    onDismiss: () -> Unit,
) {

    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        buttons = {
            LazyColumn {
                // The lazy list holds exactly one item, and that item contains the whole column,
                // so the content is laid out as one block rather than as separate rows.
                item {
                    Column {
                        // Padding on an empty Spacer becomes its size. Here 8dp on every side
                        // makes a 16dp gap.
                        Spacer(modifier = Modifier.padding(8.dp))
                        // The heading fills the row's width and is start-aligned, so the centering
                        // alignment leaves the text at the left edge, inset 16dp.
                        Text(
                            text = stringResource( R.string.services_item),
                            color = TitleTextColor,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .align(Alignment.CenterHorizontally),
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.caption,
                        )
                        // A null subtitle skips this Text entirely. An empty string is still
                        // composed, as a line with no text.
                        subtitle?.let { item ->
                            Text( text = item,
                                modifier = Modifier.padding(
                                    start = 16.dp, end = 16.dp
                                )
                                    .clickable(enabled = false) { },
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.subtitle1,
                            )
                        }
                        // Gives 4dp on each side, an 8dp gap, whether or not the subtitle or
                        // description is present.
                        Spacer(modifier = Modifier.padding(4.dp))
                        // Uses the same layout as the subtitle but the smaller subtitle2 style.
                        // The disabled clickable modifier handles no taps.
                        description?.let { item ->
                            Text(
                                text = item,
                                modifier = Modifier.padding(
                                    start = 16.dp, end = 16.dp
                                )
                                    .clickable(enabled = false) { },
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.subtitle2,
                            )
                        }
                        // Separates the description block from the price heading with 16dp.
                        Spacer(modifier = Modifier.padding(8.dp))

                        // This heading is shown even when detail is null. In that case it appears
                        // with no value beneath it.
                        Text(
                            text = stringResource(R.string.services_est_unit_price),
                            color = TitleTextColor,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .align(Alignment.CenterHorizontally),
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.caption,
                        )

                        // Matches the subtitle's styling. It is drawn only when a detail string is
                        // supplied.
                        detail?.let { item ->
                            Text( text = item,
                                modifier = Modifier.padding(
                                    start = 16.dp, end = 16.dp
                                )
                                    .clickable(enabled = false) { },
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.subtitle1,
                            )
                        }
                        // Leaves a 16dp gap between the detail text and the button.
                        Spacer(modifier = Modifier.padding(8.dp))

                        // Zero corner radius and a zero-width border make the button a flat,
                        // full-width bar at the bottom of the rounded 16dp dialog. Its click takes
                        // the same path as onDismissRequest.
                        Button(

                            onClick = {
                                onDismiss()
                            },

                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, ButtonBorderColor),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ButtonColor,
                                contentColor = ButtonTextColor
                            ),

                            content = {
                                Text(text = stringResource(android.R.string.ok))
                            }
                        )
                    }
                }

            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp),
        title = null,
        text = null,
        shape = RoundedCornerShape(16.dp)
    )

}
