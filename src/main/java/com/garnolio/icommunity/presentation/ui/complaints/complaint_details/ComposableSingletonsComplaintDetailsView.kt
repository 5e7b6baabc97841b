/*
 * Holds two fixed composable lambdas for the complaint details screen. Each is built once and
 * reused wherever it is passed.
 */
package com.garnolio.icommunity.presentation.ui.complaints.complaint_details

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

object ComposableSingletonsComplaintDetailsViewKt {
    /**
     * The RowScope receiver lets this be passed as row-style slot content, such as a button's. It
     * shows the rate title in primary color.
     */
    val rateTitleLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.services_request_details_dialog_rate_title),
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button
        )
    }

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content, so the bold comments heading shows and hides with that block.
     */
    val commentsLabelLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.contact_us_comments),
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h5
        )
    }
}
