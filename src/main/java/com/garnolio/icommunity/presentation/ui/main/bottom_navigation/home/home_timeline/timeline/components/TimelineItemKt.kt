package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambda instances for the post dropdown menu items.

val reportedPostMenuItem: @Composable RowScope.() -> Unit = ReportedPostMenuItemLambda

/**
 * Each menu item has its own shared lambda, so every menu reuses one instance per entry.
 */
val reportPostMenuItem: @Composable RowScope.() -> Unit = ReportPostMenuItemLambda

/**
 * Row content of the delete entry shown on the user's own posts.
 */
val deletePostMenuItem: @Composable RowScope.() -> Unit = DeletePostMenuItemLambda
