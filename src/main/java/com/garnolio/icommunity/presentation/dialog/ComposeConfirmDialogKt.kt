/*
 * Draws two confirmation dialogs on Material AlertDialog with identical layouts: optional centred
 * title and message text above a row of up to two full-bleed buttons. Each nullable text or label
 * decides whether its element is composed at all, so callers hide parts by passing null. Clicks
 * and dismiss requests are only forwarded to the caller's lambdas. Whether the dialog stays on
 * screen depends on the caller keeping these functions in composition.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import theme.NegativeButtonBorder
import theme.PositiveButtonBackground
import theme.PositiveButtonBorder
import theme.PositiveButtonContent
import theme.PositiveButtonText

/**
 * The title and message are each shown only when non-null, and each button only when its label is
 * non-null. With both labels null there are no buttons, and only onDismiss can end the dialog.
 */
@Composable
fun CheckLocationDialog(
    title: String?,
    message: String?,
    positiveLabel: String?,
    negativeLabel: String?,
    onDismiss: () -> Unit,
    onPositiveActionClick: () -> Unit,
    onNegativeActionClick: () -> Unit
) {
    // Everything goes in the buttons slot and none in AlertDialog's title or text slots, so this
    // composable alone sets the spacing. A back press or outside tap calls onDismiss, not
    // onNegativeActionClick.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        buttons = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(0.dp)
            ) {
                // This 16dp padding adds to the texts' own horizontal padding, leaving 32dp each
                // side. If title and message are both null, the empty column still keeps 32dp of
                // height above the buttons.
                Column(
                    Modifier
                        .padding(16.dp)
                ) {
                    // Uses h4 and a 4dp bottom pad to set the title slightly apart from the
                    // message below it.
                    title?.let { t ->
                        Text(
                            text = t,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp, 16.dp, 16.dp, 4.dp),
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h4
                        )
                    }
                    message?.let { m ->
                        Text(
                            text = m,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp, 0.dp, 16.dp, 0.dp),
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h5
                        )
                    }
                }

                // The row sits outside the padded column, so the buttons reach the dialog's edges.
                // The dialog's 16dp rounded shape then clips their square corners at the bottom.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(0.dp)
                ) {
                    // Composed first, so it takes the start side of the row. Each button has
                    // weight 1f, so two buttons split the row evenly. For example, on a 400dp-wide
                    // window the dialog is 352dp wide and each button 176dp. A button shown alone
                    // fills the whole row.
                    negativeLabel?.let { n ->
                        OutlinedButton(
                            onClick = { onNegativeActionClick() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, fill = true)
                                .align(Alignment.CenterVertically),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, NegativeButtonBorder),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = MaterialTheme.colors.surface,
                                contentColor = MaterialTheme.colors.surface
                            )
                        ) {
                            // The explicit colour here decides the label colour, not the button's
                            // contentColor, which equals its surface background. maxLines = 1 cuts
                            // off long labels instead of making the button taller.
                            Text(
                                text = n,
                                modifier = Modifier.padding(8.dp),
                                color = MaterialTheme.colors.primaryVariant,
                                maxLines = 1,
                                style = MaterialTheme.typography.button
                            )
                        }
                    }
                    // Composed after the negative button, so it sits at the end side when both are
                    // shown. Its colours come from the theme constants, not from MaterialTheme, so
                    // they do not follow the theme's colour palette.
                    positiveLabel?.let { p ->
                        OutlinedButton(
                            onClick = { onPositiveActionClick() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, fill = true)
                                .align(Alignment.CenterVertically),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, PositiveButtonBorder),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = PositiveButtonBackground,
                                contentColor = PositiveButtonContent
                            )
                        ) {
                            // PositiveButtonText is set directly on the text, so it takes
                            // precedence over PositiveButtonContent for the label's colour.
                            Text(
                                text = p,
                                modifier = Modifier.padding(8.dp),
                                color = PositiveButtonText,
                                maxLines = 1,
                                style = MaterialTheme.typography.button
                            )
                        }
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 24.dp, end = 24.dp),
        shape = RoundedCornerShape(16.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/**
 * Same parameters and the same null rules as CheckLocationDialog. It builds the same layout, so
 * changes to one should be copied to the other to keep them matching.
 */
@Composable
fun ConfirmDialog(
    title: String?,
    message: String?,
    positiveLabel: String?,
    negativeLabel: String?,
    onDismiss: () -> Unit,
    onPositiveActionClick: () -> Unit,
    onNegativeActionClick: () -> Unit
) {
    // usePlatformDefaultWidth = false removes the platform's dialog width limit. fillMaxWidth with
    // 24dp start and end padding then sets the width from the window.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        buttons = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(0.dp)
            ) {
                // The two texts share this 16dp padding. Title lines get 32dp from each side in
                // total: 16dp here plus their own 16dp.
                Column(
                    Modifier
                        .padding(16.dp)
                ) {
                    // Skipped entirely when title is null, so no empty space is left for it.
                    title?.let { t ->
                        Text(
                            text = t,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp, 16.dp, 16.dp, 4.dp),
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h4
                        )
                    }
                    // Has no top padding of its own, so when the title is missing it begins right
                    // after the column's 16dp inset.
                    message?.let { m ->
                        Text(
                            text = m,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp, 0.dp, 16.dp, 0.dp),
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h5
                        )
                    }
                }

                // wrapContentHeight lets the row take the height of its tallest button. With no
                // labels it measures to zero height.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(0.dp)
                ) {
                    // Shown only when negativeLabel is non-null. Its click calls only
                    // onNegativeActionClick and does not close the dialog.
                    negativeLabel?.let { n ->
                        OutlinedButton(
                            onClick = { onNegativeActionClick() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, fill = true)
                                .align(Alignment.CenterVertically),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, NegativeButtonBorder),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = MaterialTheme.colors.surface,
                                contentColor = MaterialTheme.colors.surface
                            )
                        ) {
                            // The label's padding is 8dp on all sides and sets the button's height
                            // beyond the button defaults.
                            Text(
                                text = n,
                                modifier = Modifier.padding(8.dp),
                                color = MaterialTheme.colors.primaryVariant,
                                maxLines = 1,
                                style = MaterialTheme.typography.button
                            )
                        }
                    }
                    // Its click calls only onPositiveActionClick. The caller must remove the
                    // dialog from composition to close it.
                    positiveLabel?.let { p ->
                        OutlinedButton(
                            onClick = { onPositiveActionClick() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, fill = true)
                                .align(Alignment.CenterVertically),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, PositiveButtonBorder),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = PositiveButtonBackground,
                                contentColor = PositiveButtonContent
                            )
                        ) {
                            // Uses the same one-line limit and button typography as the negative
                            // label, so both labels share a baseline when placed side by side.
                            Text(
                                text = p,
                                modifier = Modifier.padding(8.dp),
                                color = PositiveButtonText,
                                maxLines = 1,
                                style = MaterialTheme.typography.button
                            )
                        }
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 24.dp, end = 24.dp),
        shape = RoundedCornerShape(16.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}
