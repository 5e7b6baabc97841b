/*
 * Defines two reusable composable lambdas as top-level values, so every caller shares the same
 * lambda instance, and `@JvmField` exposes each as a plain static field. One lambda draws an
 * attachment preview: a column with an icon, a gap and a caption. The other is a text label whose
 * `RowScope` receiver means it can only be invoked inside a row-scoped slot, such as a button's
 * content.
 */
package com.garnolio.icommunity.presentation.ui.violations.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AccentColor

// Attachment preview: a PDF icon above a centered "view file" caption
@JvmField
val attachmentFileContent: @Composable () -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The tint uses the primary color, the same color as the caption below, so icon and text
        // match.
        Icon(
            imageVector = Icons.Filled.PictureAsPdf,
            contentDescription = "document image",
            tint = MaterialTheme.colors.primary
        )

        // The spacer has no size of its own, so 4.dp of padding on every side produces an 8dp gap
        // between the icon and the caption.
        Spacer(
            modifier = Modifier.padding(4.dp)
        )

        // `textAlign` centers each wrapped line within the width left after the 16dp start and end
        // padding, while `align` centers the whole text block in the column.
        Text(
            text = stringResource(R.string.violations_attachments_view_file),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.overline
        )
    }
}

// Label shown inside the outlined "add comment" button
@JvmField
val addCommentButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.violations_add_comment),
        modifier = Modifier.padding(8.dp),
        color = AccentColor,
        style = MaterialTheme.typography.button
    )
}
