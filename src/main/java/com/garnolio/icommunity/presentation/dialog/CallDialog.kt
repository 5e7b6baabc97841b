/*
 * Shows a modal dialog that lists phone numbers and dials whichever one the user taps. The list
 * has one header row, then one row per entry of phoneList, and each row ends with a divider. A
 * dismiss request is passed to onDismiss. Tapping a number does not call onDismiss, so the caller
 * decides when to hide the dialog.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColors
import oh.ToolbarUtils

@Composable
fun CallDialog(
    phoneList: ArrayList<String>,
    onDismiss: () -> Unit,
) {
    // Read here because LocalContext.current can only be read during composition, not inside the
    // later onClick lambda, which reuses this value.
    val context = LocalContext.current
    // All content sits in the buttons slot with no title or text, so the whole body is the
    // scrolling list.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        buttons = {
            LazyColumn {
                // A single header item placed before the numbers.
                item {
                    Text(
                        text = "Please select a phone number",
                        modifier = Modifier
                            .padding(4.dp)
                            .padding(0.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                    )
                    // Padding on an empty Spacer acts on every side, so 4.dp gives an 8dp gap and
                    // the later 8.dp gives 16dp.
                    Spacer(
                        modifier = Modifier.padding(4.dp)
                    )
                    Divider(
                        modifier = Modifier
                            .padding(
                                top = 12.dp,
                                bottom = 4.dp
                            ),
                        color = AppColors.divider,
                        thickness = (1.dp)
                    )
                    Spacer(
                        modifier = Modifier.padding(8.dp)
                    )
                }
                // Keys are list positions, not the numbers themselves, so duplicate numbers in
                // phoneList don't break the LazyColumn rule that keys be unique.
                itemsIndexed(phoneList, key = { index, item ->
                    index
                }) { _, i ->
                    Spacer(
                        modifier = Modifier.padding(4.dp)
                    )
                    // Only this text is clickable, and the tap passes its own string straight to
                    // dialNumber.
                    Text(
                        text = i,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(0.dp)
                            .clickable(
                                onClick = {
                                    ToolbarUtils.dialNumber(context, i)
                                }
                            ),
                    )
                    Spacer(
                        modifier = Modifier.padding(4.dp)
                    )
                    // Drawn after every number, including the last one.
                    Divider(
                        modifier = Modifier
                            .padding(
                                top = 12.dp,
                                bottom = 4.dp
                            ),
                        color = AppColors.divider,
                        thickness = (1.dp)
                    )
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(0.dp),
        shape = RoundedCornerShape(16),
    )
}
