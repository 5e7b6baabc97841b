/*
 * Renders the save label as Text in the button text color with the theme's button typography.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

internal object SaveButtonLambda {

    @Composable
    operator fun invoke() {
        // Padding of 8 dp on all sides enlarges the label's area inside the button.
        Text(
            text = stringResource(R.string.save),
            modifier = Modifier.padding(8.dp),
            color = AppColors.buttonText,
            style = MaterialTheme.typography.button
        )
    }
}
