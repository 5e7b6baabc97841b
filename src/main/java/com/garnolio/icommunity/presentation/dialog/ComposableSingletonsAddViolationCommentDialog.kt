/*
 * Holds two composable slot contents for a comment dialog. The first is a title drawn in the
 * dialog title colour with subtitle1 style. The second is a submit label meant for a button's row
 * content.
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

internal object ComposableSingletonsAddViolationCommentDialog {
  val `lambda-1`: @Composable () -> Unit = { 
    Text(
    	stringResource(R.string.services_send_add_comment),
    	color = AppColors.DialogTitle,
    	style = MaterialTheme.typography.subtitle1
   )
  }
  /**
   * The RowScope receiver lets this be passed only where a row content slot is expected. The
   * onPrimary colour contrasts with a primary-coloured container behind it.
   */
  val `lambda-2`: @Composable RowScope.() -> Unit = { 
    Text(
    	stringResource(R.string.submit),
    	modifier = Modifier.padding(8.dp),
    	color = MaterialTheme.colors.onPrimary,
    	style = MaterialTheme.typography.body1
   )
  }
}
