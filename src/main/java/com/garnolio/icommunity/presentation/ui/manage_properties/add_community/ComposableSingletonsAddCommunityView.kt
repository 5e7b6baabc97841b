/*
 * Exposes the add-community screen's two fixed composable lambdas, the unit-number hint and the
 * submit button label, taken from their holder objects.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsAddCommunityViewKt {
  @JvmField
  val unitNumberHint: @Composable () -> Unit = ComposableSingletonsAddCommunityView1.content

  @JvmField
  val submitButtonText: @Composable RowScope.() -> Unit = ComposableSingletonsAddCommunityView2.content
}
