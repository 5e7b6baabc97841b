package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, untracked composable lambda instances for the post dropdown menu items.

val reportedPostMenuItem = composableLambdaInstance(
    key = -1194804495,
    tracked = false,
    block = ReportedPostMenuItemLambda
)

/**
 * Each wrapper needs its own distinct key, because Compose uses the key to tell the lambdas apart.
 * With tracked = false, the instance is never recomposed through lambda tracking.
 */
val reportPostMenuItem = composableLambdaInstance(
    key = -699713542,
    tracked = false,
    block = ReportPostMenuItemLambda
)

/**
 * The key values are arbitrary but must stay unique among these instances.
 */
val deletePostMenuItem =  composableLambdaInstance(
    key = -981711795,
    tracked = false,
    block = DeletePostMenuItemLambda
)
