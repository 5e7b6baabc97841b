/*
 * Composable label for the attachments button: it shows the attachment string alone for exactly
 * one document, otherwise it appends the document count in parentheses, styled as button text.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garnolio.pre.R

import theme.AttachmentButtonContent

import androidx.compose.foundation.layout.RowScope

class DeliveryDetailsAttachmentsLabel(private val view: DeliveryDetailsView) {
    @Composable
    operator fun invoke(rowScope: RowScope) {

        //get size of attachments...
        var size = view.viewModel?.selectedService?.attachedDocuments?.size

        //check size that may have been selected...
        val docSize = when (size!!) {
            1 -> stringResource(
                id = R.string.requests_delivery_details_view_attachment
            )
            else -> {

                val attach = stringResource(
                    id = R.string.requests_delivery_details_view_attachment
                )
                "$attach (${view.viewModel?.selectedService?.attachedDocuments?.size})"
            }
        }

        Text(
            text = docSize,
            modifier = Modifier.padding(8.dp),
            color = AttachmentButtonContent,
            style = MaterialTheme.typography.button
        )
    }

}
