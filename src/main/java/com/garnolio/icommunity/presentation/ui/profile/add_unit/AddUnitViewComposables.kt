/*
 * Provides reusable composable content slots for the add-unit screen. The first is a hint for the
 * unit-number field. The second is a centred error message meant to run inside an animated
 * visibility block. The third is the text label for a save button's row content.
 */
package com.garnolio.icommunity.presentation.ui.profile.add_unit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.HintColor
import theme.SaveTextColor

/**
 * Typed as a plain no-argument composable, so it fits any slot expecting () -> Unit, such as a
 * text field's placeholder.
 */
internal val hintLambda: @Composable (() -> Unit) = {

    Text(
        text = stringResource(R.string.add_unit_number_hint),
        color = HintColor,
        style = MaterialTheme.typography.overline
    )

}

/**
 * Its receiver is AnimatedVisibilityScope, so it can only be passed as AnimatedVisibility content.
 * Full width with 16dp side padding keeps the centred text clear of the edges.
 */
@ExperimentalAnimationApi
internal val errorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {

    Text(
        text = stringResource(R.string.add_unit_number_error),
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
        color = MaterialTheme.colors.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )

}

/**
 * The RowScope receiver matches Row-based content slots such as a button's content lambda.
 */
internal val saveButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.save),
        modifier = Modifier.padding(8.dp),
        color = SaveTextColor,
        style = MaterialTheme.typography.button
    )

}
