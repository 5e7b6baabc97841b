/*
 * Holds two empty-state placeholders for the requests tabs. Each is a full-width column with one
 * body1 text, centered, coloured TextColor and read from a string resource. Both lambdas use
 * AnimatedVisibilityScope as their receiver, so they can only run as the content of an
 * AnimatedVisibility block. Because they are vals in an object, each lambda is created once and
 * the same instance is reused.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.main_tabs

import androidx.compose.animation.AnimatedVisibilityScope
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
import theme.TextColor

object ComposableSingletonsComposeViewForRequestsTabsKt {
  // Placeholder shown when there are no open requests.
  public val noOpenRequestsContent: @Composable AnimatedVisibilityScope.() -> Unit =
      {
        Column(modifier = Modifier.fillMaxWidth()) {
          // Modifier.align centres the text box inside the column, and textAlign centres each line
          // inside that box, so wrapped text stays centred.
          Text(
              text = stringResource(R.string.services_no_open_requests),
              modifier = Modifier.align(Alignment.CenterHorizontally),
              color = TextColor,
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.body1
          )
        }
      }
      
  // Placeholder shown when there are no closed requests.
  public val noClosedRequestsContent: @Composable AnimatedVisibilityScope.() -> Unit =
      {
        Column(modifier = Modifier.fillMaxWidth()) {
          // Differs from the open-requests placeholder only in its string resource, so styling
          // changes should be made to both.
          Text(
              text = stringResource(R.string.services_no_close_requests),
              modifier = Modifier.align(Alignment.CenterHorizontally),
              color = TextColor,
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.body1
          )
        }
      }
      
}
