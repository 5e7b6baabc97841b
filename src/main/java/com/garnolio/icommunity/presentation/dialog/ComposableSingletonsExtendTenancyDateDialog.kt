/*
 * Supplies the text slots of a date-choosing dialog: a title, a cancel label and an okay label.
 * The two action labels share 8dp padding and body1 style. They differ only in colour: primary for
 * cancel and the dialog action colour for okay.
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

internal object ComposableSingletonsExtendTenancyDateDialog {
  /**
   * With no receiver, this fits a plain title slot rather than a button row.
   */
  val `lambda-1`: @Composable () -> Unit = { 
    Text(
    	stringResource(R.string.manage_users_end_date_dialog_choose_date),
    	color = AppColors.DialogTitle,
    	style = MaterialTheme.typography.subtitle1
   )
  }
  val `lambda-2`: @Composable RowScope.() -> Unit = { 
    Text(
    	stringResource(R.string.cancel),
    	modifier = Modifier.padding(8.dp),
    	color = MaterialTheme.colors.primary,
    	style = MaterialTheme.typography.body1
   )
  }
  val `lambda-3`: @Composable RowScope.() -> Unit = { 
    Text(
    	stringResource(R.string.okay),
    	modifier = Modifier.padding(8.dp),
    	color = AppColors.DialogAction,
    	style = MaterialTheme.typography.body1
   )
  }
}
