/*
 * Shows a confirmation dialog built on Material's AlertDialog, with all content placed in the
 * buttons slot as one centered column instead of the title and text slots. From top to bottom it
 * stacks an optional banner image, a check-circle icon, an optional title, the info text and a
 * full-width action button. The caller owns visibility: onDismiss runs on an outside tap or back
 * press, onActionClick runs on the button, and neither hides the dialog by itself.
 */
package com.garnolio.icommunity.presentation.dialog

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.common.AdsItem
import com.garnolio.pre.R
import theme.ButtonBackground
import theme.ButtonBorder
import theme.ButtonContent
import theme.ButtonText

@SuppressLint("SuspiciousIndentation")
@Composable
fun SubmitAdsDialog(
    title: String? = null,
    infoText: String,
    buttonText: String? = stringResource(R.string.ok),
    adsItems: ArrayList<AdsItem>? = null,
    onDismiss: () -> Unit,
    onActionClick: () -> Unit,
) {

    // Setting usePlatformDefaultWidth to false drops the platform's default dialog width, so
    // fillMaxWidth with 24dp side padding decides how wide the dialog is.
    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        buttons = {
            Column {

                // The banner appears only when adsItems is non-null and non-empty, the first
                // item's imagesObjects is non-null and its resized_300Url is non-null; later items
                // are never looked at. The picture drawn is R.drawable.elephant, so the URL only
                // decides whether it is shown.
                adsItems?.let { adsItemList ->
                    if (adsItemList.isNotEmpty()) {
                        adsItemList[0].imagesObjects?.let {
                            if (it.resized_300Url != null)
                                Image(
                                    painter = painterResource(id = R.drawable.elephant),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(200.dp)
                                        .padding(0.dp)
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = ContentScale.Fit,
                                )
                        }
                    }
                }


                // Padding on an empty Spacer gives it 16dp of height (8dp top plus 8dp bottom),
                // which separates the banner from the icon.
                Spacer(modifier = Modifier.padding(8.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    contentDescription = "",
                    modifier = Modifier
                        .size(60.dp)
                        .padding(4.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit,
                )

                // The title is shown only for a non-null, non-empty value, and when shown it fades
                // in from 40% alpha instead of from fully transparent.
                AnimatedVisibility(
                    visible = !title.isNullOrEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    enter = fadeIn(initialAlpha = 0.4f)
                ) {
                    Text(
                        title.toString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.onError,
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
                // infoText is required and is always rendered, even when empty; both texts use the
                // theme's onError color.
                Text(
                    infoText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.onError,
                    style = MaterialTheme.typography.body1,
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // A zero-width border and square corners make the outlined button draw as a flat
                // full-width bar. outlinedButtonColors receives ButtonBackground as the background
                // color and ButtonContent as the content color by position.
                OutlinedButton(
                    onClick = { onActionClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(0.dp),
                    border = BorderStroke(0.dp, ButtonBorder),
                    colors = ButtonDefaults.outlinedButtonColors(
                        ButtonBackground,
                        ButtonContent,
                    )
                ) {
                    // buttonText defaults to the localized R.string.ok, resolved during
                    // composition; passing null leaves a button that still calls onActionClick but
                    // has no label.
                    buttonText?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(8.dp),
                            color = ButtonText,
                            style = MaterialTheme.typography.button,
                        )
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)
            .wrapContentHeight()
            .padding(start = 24.dp, end = 24.dp),
        shape = RoundedCornerShape(16.dp),
        properties = androidx.compose.ui.window.DialogProperties(
            usePlatformDefaultWidth = false
        )
    )

}
