package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

/**
 * Wraps the placeholder label for a row-scoped button. The scope parameter is never read. The
 * colour comes from the view-model's otherGenderSelected flag, so it only changes when that state
 * changes.
 */
internal class OwnerIdPlaceholderLabel(
    // Capture the view-model instance so we can still read the selection state whenever we recompose.
    private val viewModel: RegisterOwnerInfoViewModel
) {
    // Render the button label, displaying the unspecified placeholder in the colour that matches the selection state.
    @Composable
    operator fun invoke(scope: RowScope) {
        // Stack the contents in a column without extra padding.
        Column(
            modifier = Modifier.padding(0.dp),
        ) {
            // Show the textual placeholder label.
            Text(
                text = stringResource(id = R.string.register_owner_unspecified_placeholder),
                // Change the color when the option is selected so the user gets visual confirmation.
                color = if (viewModel.otherGenderSelected.value) {
                    // Used while otherGenderSelected is true. Reading .value inside the composable
                    // makes the label recompose when the flag flips.
                    AppColors.selectedText
                } else {
                    // Used while the flag is false, which is the initial unselected look.
                    AppColors.placeholderText
                },
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline,
            )
        }
    }
}
