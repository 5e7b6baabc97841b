package com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import com.garnolio.pre.R

/**
 * Each lambda is a single shared instance, so recompositions pass the same reference instead of
 * allocating a new one.
 */
object ComposableSingletons {
  // Holds Compose lambdas as singletons so that they can be reused across invocations. (Not
  // named AttachmentsViewKt: the Compose compiler generates ComposableSingletons$AttachmentsViewKt
  // for AttachmentsView.kt itself.)
  object AttachmentsViewLambdas {
    // Label shown inside the "view attachment" outlined button.
    val attachmentButtonLabel: @Composable RowScope.() -> Unit = {
      Text(
        text = stringResource(R.string.requests_delivery_details_view_attachment),
        modifier = Modifier.padding(4.dp),
        color = AppColors.buttonLabelColor,
        style = MaterialTheme.typography.button
      )
    }
  }
}
