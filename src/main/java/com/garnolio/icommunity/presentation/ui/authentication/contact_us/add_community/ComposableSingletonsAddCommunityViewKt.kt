/*
 * Holds composable lambdas that are created once as fields of a singleton object, so every reader
 * gets the same lambda instance. Each lambda renders one Text whose string is resolved through
 * stringResource when it composes. All but the last share LabelTextColor and overline typography.
 * The last takes a RowScope receiver, so it can only be invoked inside a RowScope, and it uses
 * ButtonTextColor, button typography and 8dp padding.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.add_community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor
import theme.LabelTextColor

/* Shared composable lambdas for the labels and the submit button of the add community form. */
object ComposableSingletonsAddCommunityViewKt {

    @JvmField
    val nameLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.contact_us_name),
            color = LabelTextColor,
            style = MaterialTheme.typography.overline
        )
    }

    @JvmField
    val titleLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.contact_us_title),
            color = LabelTextColor,
            style = MaterialTheme.typography.overline
        )
    }

    @JvmField
    val contactNumberLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.contact_us_contact_number),
            color = LabelTextColor,
            style = MaterialTheme.typography.overline
        )
    }

    /**
     * Uses a resource from the register owner strings rather than a contact_us one, but it is
     * styled the same as the labels.
     */
    @JvmField
    val emailPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.register_owner_email_placeholder),
            color = LabelTextColor,
            style = MaterialTheme.typography.overline
        )
    }

    @JvmField
    val myCompoundLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.contact_us_my_compound),
            color = LabelTextColor,
            style = MaterialTheme.typography.overline
        )
    }

    @JvmField
    val myLocationLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.contact_us_my_location),
            color = LabelTextColor,
            style = MaterialTheme.typography.overline
        )
    }

    /**
     * This is the only label with fillMaxWidth, so its text spans the full width its parent
     * allows, while the others take only the width of their text.
     */
    @JvmField
    val commentsLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.contact_us_comments),
            modifier = Modifier.fillMaxWidth(),
            color = LabelTextColor,
            style = MaterialTheme.typography.overline
        )
    }

    /* Content of the outlined submit button. */
    @JvmField
    val submitButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.submit),
            modifier = Modifier.padding(8.dp),
            color = ButtonTextColor,
            style = MaterialTheme.typography.button
        )
    }
}
