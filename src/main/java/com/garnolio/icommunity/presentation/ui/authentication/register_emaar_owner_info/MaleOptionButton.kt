/*
 * Supplies the RowScope content for the male gender option: one short label in a column. The
 * label's colour is worked out from model.isMale each time the lambda runs, so the option looks
 * selected whenever that flag is true.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.ui.theme.ICommunityColors as LightColors

@Composable
internal fun MaleOptionButton(
    model: RegisterOwnerInfoViewModel
): @Composable() (RowScope.() -> Unit) {
    return {
        // padding(0.dp) adds no space; the column only aligns the label to its start edge.
        Column(
            modifier = Modifier.padding(0.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Colours come from ICommunityColors rather than MaterialTheme.colors. For example,
            // isMale true gives primary and false gives onSurface.
            Text(
                text = stringResource(
                    id = R.string.register_owner_male_placeholder
                ),
                color = if (model.isMale.value) LightColors.primary else LightColors.onSurface,
                style = MaterialTheme.typography.overline,
                textAlign = TextAlign.Center
            )
        }
    }
}
