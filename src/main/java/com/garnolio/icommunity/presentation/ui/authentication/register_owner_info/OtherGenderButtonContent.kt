/*
 * Draws the third gender option's label, using the register_owner_unspecified_placeholder string,
 * colored from otherGenderSelected to show whether it is chosen. OtherGenderClick toggles that
 * flag and clears the male and female ones, so a click leaves at most this label in the selected
 * color.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.SelectedOptionColor
import theme.UnselectedOptionColor

@Composable
fun OtherGenderButtonContent(model: RegisterOwnerInfoViewModel) {

    Column(
        modifier = Modifier
            .padding(0.dp)
    ) {
        Text(
            text = stringResource(com.garnolio.pre.R.string.register_owner_unspecified_placeholder),
            textAlign = TextAlign.Center,
            color = (if ((model.otherGenderSelected.value as Boolean)) {
                // Used when otherGenderSelected holds true. The Boolean cast throws
                // ClassCastException on any other stored type.
                SelectedOptionColor
            } else {
                UnselectedOptionColor
            }),
            style = MaterialTheme.typography.overline,
            modifier = Modifier
        )
    }

}
