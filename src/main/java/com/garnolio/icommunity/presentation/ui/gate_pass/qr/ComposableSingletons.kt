package com.garnolio.icommunity.presentation.ui.gate_pass.qr

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ShareButtonTextColor

/** Content of the "share pass" outlined button. */
internal val sharePassButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.gate_pass_share_pass),
        modifier = Modifier.padding(8.dp),
        color = ShareButtonTextColor,
        style = MaterialTheme.typography.button
    )
}
