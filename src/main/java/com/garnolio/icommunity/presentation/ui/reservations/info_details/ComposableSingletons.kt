/*
 * Holds seven prebuilt composable lambdas, each rendering one localized string as a Text. Six
 * share overline typography and DetailsTextColor, so they read as small labels. The seventh has a
 * RowScope receiver, so it fits only a row-scoped content slot such as a Material Button's
 * content; it uses button typography, the primary color and 8dp padding. Because they are vals on
 * an object, each lambda is created once and the same instance is reused on every recomposition.
 */
package com.garnolio.icommunity.presentation.ui.reservations.info_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.DetailsTextColor

/**
 * Kept internal, so these lambdas can be reached only from code in the same module.
 */
internal object ComposableSingletons {
    /**
     * stringResource runs inside the lambda, so the text is looked up again for the current
     * configuration each time it is composed.
     */
    val lambda_1: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.contact_us_name),
            color = DetailsTextColor,
            style = MaterialTheme.typography.overline)
    }

    val lambda_2: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.services_delivery_details_phone),
            color = DetailsTextColor,
            style = MaterialTheme.typography.overline)
    }

    val lambda_3: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.services_delivery_details_email),
            color = DetailsTextColor,
            style = MaterialTheme.typography.overline)
    }

    val lambda_4: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.services_delivery_details_alternate_name),
            color = DetailsTextColor,
            style = MaterialTheme.typography.overline)
    }

    val lambda_5: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.services_delivery_details_alternate_number),
        color = DetailsTextColor,
            style = MaterialTheme.typography.overline)
    }

    val lambda_6: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.reservation_extra_details),
        color = DetailsTextColor,
        style = MaterialTheme.typography.overline)
    }

    /**
     * The RowScope receiver means this lambda cannot be called in a plain composable context.
     */
    val lambda_7: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.reservation_button),
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button
        )
    }
}
