/*
 * Shows a modal confirmation dialog with a centred message above a row of two buttons. It holds no
 * state of its own and draws everything from its parameters. The caller owns the loading flag:
 * while it is true, the negative button animates out and the positive button widens to fill the
 * row. Each user action goes unchanged to one of three callbacks, so closing the dialog or
 * starting work is up to the caller.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.NegativeButtonBorder
import theme.NegativeButtonContent
import theme.PositiveButtonBackground
import theme.PositiveButtonBorder
import theme.PositiveButtonContent

/**
 * The look changes only when the caller passes a new isLoading value or stops showing the dialog.
 */
@Composable
fun UpdateDialog(
    text: String,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onPositiveActionClick: () -> Unit,
    onNegativeActionClick: () -> Unit,
) {
    // Taps outside the dialog and the back key reach onDismiss, which is separate from the
    // negative button, so the caller must handle both paths.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        buttons = {
            Column {
                // The message sits in the buttons slot rather than the title or text slots, so
                // this column is the dialog's whole body.
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                // With no size set, the gap comes only from 8 dp of padding on each side, which
                // gives 16 dp of height.
                Spacer(
                    modifier = Modifier
                        .padding(8.dp)
                )
                // Both children use weight 1 with fill, so each gets half the row when both are
                // shown, and the positive button takes all of it once the other has left.
                Row {
                    // The negative action is hidden while loading
                    AnimatedVisibility(visible = !isLoading, modifier = Modifier.weight(1f, true)) {
                        // Square corners and a zero-width border let the buttons meet flush along
                        // the dialog's bottom edge.
                        Button(
                            onClick = { onNegativeActionClick() },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, NegativeButtonBorder),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.surface,
                                contentColor = NegativeButtonContent
                            )
                        ) {
                            Text(text = "إلغاء")
                        }
                    }
                    // This button stays shown in both states, so one action is always on screen.
                    Button(
                        onClick = { onPositiveActionClick() },
                        modifier = Modifier.fillMaxWidth().weight(1f, true),
                        shape = RoundedCornerShape(0.dp),
                        border = BorderStroke(0.dp, PositiveButtonBorder),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = PositiveButtonBackground,
                            contentColor = PositiveButtonContent
                        )
                    ) {
                        Text(text = "تعديل")
                    }
                }
            }
        },
        modifier = Modifier.fillMaxWidth().padding(0.dp),
        shape = RoundedCornerShape(16.dp)
    )
}
