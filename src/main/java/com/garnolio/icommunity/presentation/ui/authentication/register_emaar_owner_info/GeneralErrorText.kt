/*
 * Returns content with an AnimatedVisibilityScope receiver, so it can be passed straight to an
 * AnimatedVisibility block. The content draws one fixed general error message from string
 * resources, centred, in caption style and the theme's error colour.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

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

@Composable
internal fun GeneralErrorText(): @Composable() (AnimatedVisibilityScope.() -> Unit) {
    return {
        // The modifier order matters. fillMaxWidth takes the whole row, padding removes 16dp from
        // each side, and wrapContentWidth then centres the text inside what remains. Short
        // messages sit in the middle, and long ones wrap within the padding.
        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            text = stringResource(R.string.register_owner_info_general_error),
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center
        )
    }
}
