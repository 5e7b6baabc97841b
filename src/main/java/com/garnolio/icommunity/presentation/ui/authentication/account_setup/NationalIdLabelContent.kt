package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer

import theme.AppColors

/**
 * Label for the national ID field, read from the view model so a mode switch can change its text.
 */
internal class NationalIdLabelContent(private val view: AccountSetupView) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when the inputs did not change
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            val label = view.viewModel.nationalIdLabel.value
            val style = composer.x(TypographyKt.b).m
            TextKt.b(
                label, null, AppColors.labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 384, 0, 65530,
            )
        }
    }
}
