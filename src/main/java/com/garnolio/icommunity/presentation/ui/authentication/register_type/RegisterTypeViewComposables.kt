package com.garnolio.icommunity.presentation.ui.authentication.register_type

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garnolio.pre.R

import androidx.compose.ui.res.stringResource

import app.ui.typography.MockupConstants

/**
 * Row-scoped button content; the label is resolved through stringResource on each
 * composition.
 */
val buttonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.register_proceed),
        modifier = Modifier
            .padding(8.dp),
        color = MockupConstants.White,
        style = MaterialTheme.typography.button
    )
}
