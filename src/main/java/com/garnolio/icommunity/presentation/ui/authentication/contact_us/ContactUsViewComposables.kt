/*
 * Defines three button-label lambdas for the contact-us screen that differ only in their string
 * resource. Each draws its text in the theme's primary color with button typography and 8 dp
 * padding. Each takes a RowScope receiver, so it can be passed straight to a button's content
 * slot.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * As top-level values, each lambda is created once, and the same instance is reused wherever it is
 * passed.
 */
val addCommunityLambda: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.contact_us_add_community),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )

}

val provideServiceLambda: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.contact_us_provide_service),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )

}

val technicalSupportLambda: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.contact_us_technical_support),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )

}
