package com.garnolio.icommunity.presentation.ui.discover.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

// Content of the "visit website" outlined button
val visitWebsiteButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.discover_visit_website),
    modifier = Modifier.padding(8.dp),
    color = AppColors.Primary,
    style = MaterialTheme.typography.button
  )
}
