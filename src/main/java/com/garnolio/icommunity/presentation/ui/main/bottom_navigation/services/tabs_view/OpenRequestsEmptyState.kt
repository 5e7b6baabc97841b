/*
 * Defines the empty-state message shown in the services open-requests tab, as a composable lambda
 * with AnimatedVisibilityScope as its receiver. It renders a single centered, themed body-text
 * label taken from a string resource.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.tabs_view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.garnolio.pre.R
import theme.EmptyStateTextColor

/**
 * The AnimatedVisibilityScope receiver means callers pass this lambda as AnimatedVisibility
 * content rather than calling it directly.
 */
val openRequestsEmptyState: @Composable AnimatedVisibilityScope.() -> Unit = {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Centering comes from the child's align modifier, overriding the Column's Start, plus
        // TextAlign.Center for multi-line wrapping.
        Text(
            text = stringResource(R.string.services_no_open_requests),
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            color = EmptyStateTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

}
