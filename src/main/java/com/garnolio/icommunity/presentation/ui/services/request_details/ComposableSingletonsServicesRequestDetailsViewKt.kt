/*
 * Holds composable lambdas for use as content slots, each rendering one localized Text: one label
 * for the comments section and four button labels. Keeping them as vals in an object creates each
 * lambda once, so the same instance is passed on every recomposition.
 */
package com.garnolio.icommunity.presentation.ui.services.request_details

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
import theme.OrderDetailsTextColor

/**
 * Every member reads its string and styling from the composition when invoked, so it must be
 * called inside a composable scope of its receiver type.
 */
object ComposableSingletonsServicesRequestDetailsViewKt {
  // Label shown inside the AnimatedVisibility block for the comments section
  val commentsLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(stringResource(R.string.contact_us_comments), color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h5)
  }

  /**
   * The four button labels share 8.dp padding and button typography, differing only in string and
   * color.
   */
  val rateServiceButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.services_request_details_dialog_rate_title), Modifier.padding(8.dp), MaterialTheme.colors.primary, style = MaterialTheme.typography.button)
  }

  /**
   * Uses OrderDetailsTextColor, unlike the other labels, which use the theme's primary color.
   */
  val viewOrderDetailsButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.services_view_order_details), Modifier.padding(8.dp), OrderDetailsTextColor, style = MaterialTheme.typography.button)
  }

  val reopenServiceButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.services_request_details_re_open_service), Modifier.padding(8.dp), MaterialTheme.colors.primary, style = MaterialTheme.typography.button)
  }

  val cancelOrderButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.services_cancel_order), Modifier.padding(8.dp), MaterialTheme.colors.primary, style = MaterialTheme.typography.button)
  }
}
