/*
 * Provides a composable lambda that takes padding values and draws nothing.
 */
package com.garnolio.icommunity.presentation.ui.utilities.balance

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal val balanceLambda: @Composable (PaddingValues) -> Unit = { }
