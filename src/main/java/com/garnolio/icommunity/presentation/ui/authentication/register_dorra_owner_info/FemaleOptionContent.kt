/*
 * Draws the label for the female choice in a gender selector row. Its color follows the view
 * model's femaleSelected flag. Because that flag is read during composition, a toggle through
 * FemaleOptionSelected recomposes this label with the other color.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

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

import com.garnolio.pre.R

import theme.AppColors

internal class FemaleOptionContent(
    val viewModel: RegisterOwnerInfoViewModel
): @Composable (RowScope)-> Unit {
    @Composable
    override operator fun invoke(scope: RowScope) {
        Column(
            modifier = Modifier
                .padding(
                    0.dp
                )
        ) {
            // When femaleSelected is true the label uses AppColors.selectedText, otherwise
            // AppColors.unselectedText. The text comes from a string resource, so it follows the
            // device locale.
            Text(
                text = stringResource(
                    R.string.register_owner_female_placeholder
                ),
                modifier = Modifier,
                color = if(viewModel.femaleSelected.value)
                    AppColors.selectedText
                else AppColors.unselectedText,
                style = MaterialTheme.typography.overline,
                textAlign = TextAlign.Center
            )
        }
    }
}
