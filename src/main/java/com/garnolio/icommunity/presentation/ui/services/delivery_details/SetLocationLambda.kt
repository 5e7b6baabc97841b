package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.StringResources
import theme.AppColors
import x0.v_2
import com.garnolio.pre.R

/**
 * Button label content: the parameter is unused, so the text never depends on the button scope;
 * only its signature matters to the caller.
 */
@Composable
internal fun SetLocationLambda(outlinedButton: v_2) {
    // Padding of 8dp on all sides widens the button around this text.
    Text(
        text = StringResources.stringResource(R.string.services_delivery_details_set_location),
        modifier = Modifier.padding(8.dp),
        color = AppColors.ButtonTextColor,
        style = LocalTypography.current.k
    )
}
