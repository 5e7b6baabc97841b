/*
 * Holds one row-scoped label, the close text of a service item dialog, for use as a button's
 * content. It has 8dp padding and body1 style, and it is drawn in the dialog action colour.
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

internal object ComposableSingletonsServiceItemDialog {
  val `lambda-1`: @Composable RowScope.() -> Unit = { 
    Text(
    	stringResource(R.string.close),
    	modifier = Modifier.padding(8.dp),
    	color = AppColors.DialogAction,
    	style = MaterialTheme.typography.body1
   )
  }
}
