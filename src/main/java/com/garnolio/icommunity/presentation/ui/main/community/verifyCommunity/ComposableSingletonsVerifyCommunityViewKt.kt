/*
 * Keeps two composable lambdas as single shared instances, so they are not rebuilt on each
 * recomposition: a hint line and a button label for the verify-community view.
 */
package com.garnolio.icommunity.presentation.ui.main.community.verifyCommunity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.HintTextColor

object ComposableSingletonsVerifyCommunityViewKt {
  /**
   * Draws the authentication-code hint in the hint colour with the overline text style.
   */
  val lambda_1: @Composable () -> Unit = {
    Text(text=stringResource(id=R.string.use_authentication_code_hint), color=HintTextColor, style=MaterialTheme.typography.overline)
  }
  /**
   * Its RowScope receiver lets it fill a Row-based slot, such as a button's content. The label
   * gets 8dp of padding on every side.
   */
  val lambda_2: @Composable RowScope.() -> Unit = {
    Text(text=stringResource(id=R.string.verify_community_btn), modifier=Modifier.padding(8.dp), color=MaterialTheme.colors.onSurface, style=MaterialTheme.typography.button)
  }
}
