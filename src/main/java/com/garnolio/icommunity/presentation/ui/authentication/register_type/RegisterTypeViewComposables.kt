package com.garnolio.icommunity.presentation.ui.authentication.register_type

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garnolio.pre.R

import d6.ViewNavigation

import app.ui.typography.MockupConstants

/**
 * Row-scoped button content; the label is resolved through ViewNavigation.getString on each
 * composition rather than stringResource.
 */
val buttonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = ViewNavigation.getString(R.string.register_proceed),
        modifier = Modifier
            .padding(8.dp),
        color = MockupConstants.White,
        style = MaterialTheme.typography.button
    )
}
