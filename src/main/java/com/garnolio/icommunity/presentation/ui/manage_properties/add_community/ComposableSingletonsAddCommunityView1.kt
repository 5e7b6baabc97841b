/*
 * Shows the localized unit-number hint in HintTextColor with the theme's overline style, as one
 * composable lambda that is exposed through unitNumberHint.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.HintTextColor

internal object ComposableSingletonsAddCommunityView1 {
  val content: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.add_unit_number_hint),
      color = HintTextColor,
      style = MaterialTheme.typography.overline
    )
  }
}
