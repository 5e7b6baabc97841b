/*
 * Provides a call label and a lazy list item that wraps that label in a button. The item passes
 * the label field as its button content, so editing the label changes both.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import com.garnolio.pre.R

internal object ComposableSingletonsCallDialog {
  /**
   * maxLines = 1 keeps the label on one line inside the button's row instead of wrapping.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = { 
    Text(
    	stringResource(R.string.call),
    	modifier = Modifier.padding(8.dp),
    	color = MaterialTheme.colors.onPrimary,
    	style = MaterialTheme.typography.body1,
    	maxLines = 1
   )
  }
  /**
   * The LazyItemScope receiver limits this to item content inside a lazy list.
   */
  val `lambda-2`: @Composable LazyItemScope.() -> Unit = { 
    Column {
    	// With enabled set to false and an empty onClick, the button never reacts to taps.
    	// Zero-radius corners and a zero-width border give a flat rectangle filled with the
    	// primary colour.
    	OutlinedButton(
    		onClick = { },
    		modifier = Modifier,
    		enabled = false,
    		shape = RoundedCornerShape(0.dp),
    		border = BorderStroke(0.dp, MaterialTheme.colors.primary),
    		colors = ButtonDefaults.outlinedButtonColors(
    			backgroundColor = MaterialTheme.colors.primary,
    			contentColor = MaterialTheme.colors.onSurface
    		),
    		content = ComposableSingletonsCallDialog.`lambda-1`
    	)
    }
  }
}
