/*
 * Defines composable lambdas that draw the labels, the email placeholder and the submit-button
 * text for the provide-service contact form. Each one reads a string resource and draws it with
 * the shared theme colors and typography. Labels use labelTextColor with the overline style, while
 * the submit text uses buttonTextColor with the button style. As top-level vals, each lambda is
 * created once and can be handed to any slot of matching shape.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.buttonTextColor
import theme.labelTextColor

/**
 * Takes no parameters, so it can be passed as-is wherever a plain composable content lambda is
 * expected.
 */
val nameLabelLambda: @Composable() () -> Unit =
    { Text(text = stringResource(R.string.contact_us_name), color = labelTextColor, style = MaterialTheme.typography.overline) }

val businessTypeLabelLambda: @Composable() () -> Unit =
    { Text(text = stringResource(R.string.contact_us_business_type), color = labelTextColor, style = MaterialTheme.typography.overline) }

val titleLabelLambda: @Composable() () -> Unit =
    { Text(text = stringResource(R.string.contact_us_title), color = labelTextColor, style = MaterialTheme.typography.overline) }

val contactNumberLabelLambda: @Composable() () -> Unit =
    { Text(text = stringResource(R.string.contact_us_contact_number), color = labelTextColor, style = MaterialTheme.typography.overline) }

/**
 * The text comes from a register_owner string key, so edits to that resource change this
 * placeholder too.
 */
val emailPlaceholderLambda: @Composable() () -> Unit =
    { Text(text = stringResource(R.string.register_owner_email_placeholder), color = labelTextColor, style = MaterialTheme.typography.overline) }

val myLocationLabelLambda: @Composable() () -> Unit =
    { Text(text = stringResource(R.string.contact_us_my_location), color = labelTextColor, style = MaterialTheme.typography.overline) }

/**
 * Only this label passes a modifier, fillMaxSize on an empty Modifier.
 */
val commentsFieldLambda: @Composable() () -> Unit =
    { Text(text = stringResource(R.string.contact_us_comments), modifier = Modifier.fillMaxSize(), color = labelTextColor, style = MaterialTheme.typography.overline) }

/**
 * The RowScope receiver means this can only be invoked inside a row scope, such as a Material
 * Button content slot.
 */
val submitButtonLambda: @Composable() RowScope.() -> Unit =
    { Text(text = stringResource(R.string.submit), modifier = Modifier.padding(8.dp), color = buttonTextColor, style = MaterialTheme.typography.button) }
