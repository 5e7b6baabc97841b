/*
 * Draws the female option's label inside a Column and takes a RowScope so it can be placed as row
 * content; the label switches between the selected and unselected text colors according to the
 * view model's isFemale flag.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColors

internal class FemaleOptionContent(private val model: RegisterOwnerInfoViewModel) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Column holding the option label
        Column(modifier = Modifier.padding(0.dp)) {
            val text = stringResource(com.garnolio.pre.R.string.register_owner_female_placeholder)
            // The value is cast to Boolean, so it must hold one; FemaleSelectAction flips this
            // flag, which is how a tap changes the color.
            val color = if (model.isFemale.value as Boolean) AppColors.selectedText else AppColors.unselectedText
            val style = MaterialTheme.typography.overline
            Text(text, Modifier, color, textAlign = TextAlign.Center, style = style)
        }
    }
}
