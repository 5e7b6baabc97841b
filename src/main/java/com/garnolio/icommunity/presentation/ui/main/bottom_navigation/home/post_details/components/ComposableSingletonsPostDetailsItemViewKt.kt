/*
 * Provides three row-scoped composable lambdas that supply the label text for post menu entries:
 * delete, report, and already reported.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R

val deletePostMenuItem: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.social_delete_post))
}

val reportPostMenuItem: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.social_report_post))
}

/**
 * Gray text marks the already-reported entry apart from the other two, which keep the default text
 * color.
 */
val reportedPostMenuItem: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.social_reported_post), color = Color.Gray)
}
