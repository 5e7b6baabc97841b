package com.garnolio.icommunity.presentation.ui.authentication.account_setup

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

/**
 * Row content for the national ID option: a single text whose colour follows whether the national
 * ID field is enabled.
 */
internal class NationalIdButtonContent(private val view: AccountSetupView) :
    @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // The same plain Modifier serves both the Column and the Text. padding(0.dp) adds no
        // space.
        val modifier = Modifier
        Column(modifier = modifier.padding(0.dp)) {
            // The label is the same in both modes, and only its colour changes.
            val text = stringResource(R.string.account_setup_national_id_placeholder)
            // The selected option is drawn in the primary colour, the others in the surface text
            // colour.
            val color = if (view.viewModel.isNationalIdFieldEnabled.value) {
                MaterialTheme.colors.primary
            } else {
                MaterialTheme.colors.onSurface
            }
            Text(
                text = text,
                modifier = modifier,
                color = color,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline,
            )
        }
    }
}
