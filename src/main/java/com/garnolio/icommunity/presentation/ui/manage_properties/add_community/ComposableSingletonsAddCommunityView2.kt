/*
 * Draws the localized submit text padded by 8 dp, in ButtonTextColor with the theme's button
 * typography. Its RowScope receiver lets it be passed straight as a button's content slot. It is
 * exposed as submitButtonText.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor

internal object ComposableSingletonsAddCommunityView2 {
  // Content of the submit OutlinedButton
  val content: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.submit_send),
      modifier = Modifier.padding(8.dp),
      color = ButtonTextColor,
      style = MaterialTheme.typography.button
    )
  }
}
