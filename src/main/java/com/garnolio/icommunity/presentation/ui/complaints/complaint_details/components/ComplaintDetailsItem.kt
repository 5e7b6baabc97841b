package com.garnolio.icommunity.presentation.ui.complaints.complaint_details.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R

// Content of the delete entry in the complaint's dropdown menu.
internal val deleteItemLambda: @Composable() (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.complaint_detail_delete_dialog),
    )
}
