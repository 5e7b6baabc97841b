/*
 * Provides emptyContent, a composable lambda that emits nothing when invoked.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.compose.runtime.Composable

val emptyContent: @Composable() (() -> Unit) = {

}
