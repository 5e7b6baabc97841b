/*
 * Draws the national ID field label from the view model's label state in the app label colour, so
 * writes such as the birth certificate tap handler's redraw it.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import theme.AppColors

internal class NationalIdLabelContent(private val view: AccountSetupView) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val label = view.viewModel.nationalIdLabel.value
        Text(
            text = label,
            color = AppColors.labelColor,
            style = MaterialTheme.typography.overline,
        )
    }
}
