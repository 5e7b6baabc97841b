/*
 * Draws a generic error message from a string resource. It is centered and in the theme's error
 * color, and is drawn as the content of an AnimatedVisibility.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * The operator invoke lets a GeneralErrorText instance be called like a composable function. The
 * scope parameter matches AnimatedVisibility's content signature.
 */
@Composable
internal operator fun GeneralErrorText.invoke(scope: AnimatedVisibilityScope) {
    // fillMaxWidth, then padding, then wrapContentWidth centers the text between 16 dp side
    // margins.
    Text(
        text = stringResource(R.string.register_owner_info_general_error),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp
            )
            .wrapContentWidth(Alignment.CenterHorizontally),
        color = MaterialTheme.colors.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
    )
}

/**
 * This class has no members. Its instances exist so the invoke extension above can be called on
 * them.
 */
internal class GeneralErrorText
