/*
 * Defines reusable composable text labels. Each one shows a string resource and takes its color
 * from AuthenticationRepositoryImpl. Six of them use the overline style with labelColor.
 * lambdaSubmitSend takes a RowScope receiver so it can serve as button content, and it uses the
 * button style, buttonTextColor and 8 dp padding.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AuthenticationRepositoryImpl
import com.garnolio.pre.R

val lambdaContactUsName: @Composable () -> Unit = {
    Text(text = stringResource(R.string.contact_us_name),
        color = AuthenticationRepositoryImpl.labelColor,
        style = MaterialTheme.typography.overline)
}
val lambdaRegisterUnit: @Composable () -> Unit = {
    Text(text = stringResource(R.string.register_unit),
        color = AuthenticationRepositoryImpl.labelColor,
        style = MaterialTheme.typography.overline)
}
val lambdaOwnerPhonePlaceholder: @Composable () -> Unit = {
    Text(text = stringResource(R.string.register_owner_phone_placeholder),
        color = AuthenticationRepositoryImpl.labelColor,
        style = MaterialTheme.typography.overline)
}
/**
 * Renders exactly what lambdaOwnerPhonePlaceholder renders, from the same string resource.
 */
val lambdaOwnerPhonePlaceholderAlt: @Composable () -> Unit = {
    Text(text = stringResource(R.string.register_owner_phone_placeholder),
        color = AuthenticationRepositoryImpl.labelColor,
        style = MaterialTheme.typography.overline)
}
val lambdaOwnerEmailPlaceholder: @Composable () -> Unit = {
    Text(text = stringResource(R.string.register_owner_email_placeholder),
        color = AuthenticationRepositoryImpl.labelColor,
        style = MaterialTheme.typography.overline)
}
/**
 * Unlike the other labels, this one fills the available width, so its text is laid out across the
 * whole row.
 */
val lambdaExtraDetails: @Composable () -> Unit = {
    Text(text = stringResource(R.string.services_delivery_details_extra_details),
        modifier = Modifier.fillMaxWidth(),
        color = AuthenticationRepositoryImpl.labelColor,
        style = MaterialTheme.typography.overline)
}
/**
 * The RowScope receiver matches the content parameter of a material Button, which places its
 * content in a row.
 */
val lambdaSubmitSend: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.submit_send),
        modifier = Modifier.padding(8.dp),
        color = AuthenticationRepositoryImpl.buttonTextColor,
        style = MaterialTheme.typography.button)
}
