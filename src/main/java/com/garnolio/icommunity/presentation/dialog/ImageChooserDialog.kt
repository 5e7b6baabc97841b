/*
 * Shows a modal Compose dialog that asks the user to choose an image source: gallery, camera, or
 * close. It has no state of its own and only forwards taps to the three callbacks. Nothing here
 * hides the dialog, so the caller must stop composing it, including after a gallery or camera
 * choice if it should close.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor

@Composable
fun ImageChooserDialog(
    onDismiss: () -> Unit,
    onGalleryClick: () -> Unit,
    onCameraClick: () -> Unit
) {
    // Only the buttons slot is filled, so the Column below is the whole layout. Back press, a tap
    // outside and the Close button all end in onDismiss, giving the caller a single dismissal
    // path.
    AlertDialog(
        modifier = Modifier.fillMaxWidth().padding(all = 0.dp),
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        ),
        shape = RoundedCornerShape(16.dp),
        buttons = {
            Column {
                // The 24dp top padding keeps the prompt clear of the rounded top edge, since there
                // is no title slot.
                Text(
                    text = stringResource(R.string.select_from),
                    modifier=
                    Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
                // The 8dp spacers set the same gap between the prompt and each button.
                Spacer(Modifier.height(8.dp))
                // Calls onGalleryClick only. The dialog stays on screen until the caller removes
                // it.
                Button(
                    onClick = { onGalleryClick() },
                    Modifier.padding(start = 16.dp, end = 16.dp),
                    shape = RoundedCornerShape(0.dp),
                    border = BorderStroke(0.dp, ButtonBorderColor),
                    colors = ButtonDefaults.buttonColors(backgroundColor = ButtonBackgroundColor))
                { Text(text = stringResource(R.string.gallery)) }
                Spacer(Modifier.height(8.dp))
                // Styled the same as the gallery button, and it forwards only to onCameraClick.
                Button(
                    onClick = { onCameraClick() },
                    Modifier.padding(start = 16.dp, end = 16.dp),
                    shape = RoundedCornerShape(0.dp),
                    border = BorderStroke(0.dp, ButtonBorderColor),
                    colors = ButtonDefaults.buttonColors(backgroundColor = ButtonBackgroundColor))
                { Text(text = stringResource(R.string.camera)) }
                Spacer(Modifier.height(8.dp))
                // Calls onDismiss, so it acts exactly like pressing back or tapping outside.
                Button(
                    onClick = { onDismiss() },
                    Modifier.padding(start = 16.dp, end = 16.dp),
                    shape = RoundedCornerShape(0.dp),
                    border = BorderStroke(0.dp, ButtonBorderColor),
                    colors = ButtonDefaults.buttonColors(backgroundColor = ButtonBackgroundColor))
                { Text(text = stringResource(R.string.close)) }
                // Leaves 8dp below the last button before the dialog's bottom edge.
                Spacer(Modifier.height(8.dp))
            }

        }
    )
}
