package com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * Button label for cancelling a request, padded 8dp and drawn in the primary color.
 */
val cancelRequestContent: @Composable RowScope.() -> Unit =  {
    Text(
        text = stringResource(id = R.string.request_delivery_details_cancel_request),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary, style = MaterialTheme.typography.button
    )
}

/**
 * Button label for rating a request, with the same padding and styling as the cancel label.
 */
val rateTitleContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.services_request_details_dialog_rate_title),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary, style = MaterialTheme.typography.button
    )
}

/**
 * Bold comments heading for an AnimatedVisibility block, without padding.
 */
val commentsContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.contact_us_comments),
        color = MaterialTheme.colors.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h5
    )
}
