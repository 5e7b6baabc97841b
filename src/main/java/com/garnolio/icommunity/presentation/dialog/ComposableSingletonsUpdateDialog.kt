/*
 * Provides the cancel and update labels of an update prompt as row-scoped button contents. Both
 * have the same padding and style.
 */
package com.garnolio.icommunity.presentation.dialog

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

internal object ComposableSingletonsUpdateDialog {
  /**
   * Cancel uses the theme's primary colour, while update uses the dialog action colour. The cancel
   * and okay labels in the date dialog here use the same pairing.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = { 
    Text(
    	stringResource(R.string.update_alert_dialog_cancel),
    	modifier = Modifier.padding(8.dp),
    	color = MaterialTheme.colors.primary,
    	style = MaterialTheme.typography.body1
   )
  }
  val `lambda-2`: @Composable RowScope.() -> Unit = { 
    Text(
    	stringResource(R.string.update_alert_dialog_update),
    	modifier = Modifier.padding(8.dp),
    	color = AppColors.DialogAction,
    	style = MaterialTheme.typography.body1
   )
  }
}
