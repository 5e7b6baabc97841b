/*
 * Keeps one empty-state composable as a stored lambda. Its AnimatedVisibilityScope receiver lets
 * it be passed directly as AnimatedVisibility content, and it renders a full-width column holding
 * a centered body-text message.
 */
package com.garnolio.icommunity.presentation.ui.complaints.tabs_view.main_tabs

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
import theme.AppColors

internal object ComposableSingletons {
  // Shown when there are no old complaints to list
  val noOldComplaints: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
      // align centers the Text box within the full-width column, while textAlign centers each line
      // when the message wraps; color and style come from the app palette and Material typography.
      Text(text = stringResource(id = R.string.complaint_no_old_complaints), modifier =
          Modifier.align(Alignment.CenterHorizontally), color = AppColors.emptyStateText, textAlign
          = TextAlign.Center, style = MaterialTheme.typography.body1)
    }
  }
}
