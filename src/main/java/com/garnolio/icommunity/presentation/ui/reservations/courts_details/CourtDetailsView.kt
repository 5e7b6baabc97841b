package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

// Content of the "continue" outlined button on the court details screen.
val outlinedButtonLambda: @Composable (RowScope.() -> Unit)? = {
    Text(
        text = stringResource(R.string.reservation_continue),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )
}
