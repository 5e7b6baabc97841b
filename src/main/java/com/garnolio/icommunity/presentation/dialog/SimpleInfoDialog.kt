/*
 * Shows a modal Material AlertDialog whose entire body, including its one action button, is built
 * inside the buttons slot, with title and text left null. A single-item LazyColumn holds a
 * vertical Column stacking an optional check icon, an optional coloured subtitle, the main info
 * text, a divider and a full-width action button. A request to dismiss calls onDismiss and a
 * button tap calls onActionClick. The dialog stays on screen while it is composed, so the caller
 * must stop showing it from those callbacks.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonBackground
import theme.ButtonContent
import theme.ButtonText
import theme.OutlineBorder

/**
 * isSuccess is nullable, and null behaves like false. The color parameter tints only the subtitle,
 * while textAlign affects only infoText.
 */
@Composable
fun SimpleInfoDialog(
    infoText : String,
    subtitle : String? = null,
    color: Color = MaterialTheme.colors.primary,
    isSuccess: Boolean? = false,
    actionText: String,
    onDismiss: () -> Unit,
    onActionClick: () -> Unit,
    textAlign: TextAlign = TextAlign.Center,
) {
        // Leaving title and text null puts all content in the buttons slot, so the layout below is
        // used in place of the default dialog arrangement.
        AlertDialog(
            onDismissRequest = { onDismiss() },
            buttons = {
                LazyColumn() {
                    // The lone item lets the whole block scroll inside the LazyColumn when it is
                    // taller than the dialog allows.
                    item {
                        Column(modifier = Modifier.padding(0.dp)) {
                            // The explicit == true is needed because isSuccess is a Boolean?; both
                            // null and false skip the icon.
                            if (isSuccess == true)
                                Image(
                                    painter = painterResource(R.drawable.ic_check_circle),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(60.dp)
                                        .padding(4.dp)
                                        .align(Alignment.CenterHorizontally),
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Crop
                                )
                            // A null subtitle leaves out the AnimatedVisibility entirely. An empty
                            // string keeps it composed but hidden. A non-empty string shows it,
                            // fading in from 0.4 alpha when it turns visible.
                            if (subtitle != null)
                                AnimatedVisibility(
                                    visible = subtitle.isNotEmpty(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp)
                                        .align(Alignment.CenterHorizontally),
                                    enter = fadeIn(initialAlpha = 0.4f),
                                ) {
                                    // The subtitle is always centred in the caller's color,
                                    // whatever textAlign was passed.
                                    Text(
                                        text = subtitle.toString(),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 0.dp, end = 0.dp)
                                            .wrapContentWidth(Alignment.CenterHorizontally),
                                        color = color,
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.subtitle1
                                    )
                                }
                            // The main message always uses the theme's onSurface colour and is the
                            // only element that follows the textAlign parameter.
                            Text(
                            text = infoText,
                            modifier = Modifier.fillMaxWidth().padding(8.dp),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = textAlign,
                            style = MaterialTheme.typography.body1
                            )
                            // The divider separates the message from the action button.
                            Divider(modifier = Modifier.padding(8.dp))
                            // A zero-width border and zero corner radius make the button a flat,
                            // square-cornered strip across the dialog's width, coloured by the
                            // theme button constants.
                            OutlinedButton(
                                onClick = { onActionClick() },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.CenterHorizontally),
                                shape = RoundedCornerShape(0.dp),
                                border = BorderStroke(0.dp, OutlineBorder),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    backgroundColor = ButtonBackground,
                                    contentColor = ButtonContent
                                )
                            ) {
                                // The label uses ButtonText explicitly, overriding the
                                // contentColor supplied by the button colours.
                                Text(
                                    text = actionText,
                                    modifier = Modifier.padding(8.dp),
                                    color = ButtonText,
                                    style = MaterialTheme.typography.button
                                )
                            }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(0.dp),
            title = null,
            text = null,
            shape = RoundedCornerShape(16.dp)
        )
}
