package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import theme.AppColors
import com.garnolio.pre.R
import kotlin.jvm.internal.Lambda
import layout.ButtonRowScope
import app.ui.typography.AppTypography
import view.ViewNavigation

internal class PayButtonLambda : Lambda<Unit>(3), (ButtonRowScope, Composer, Int) -> Unit {
    override fun invoke(weight: ButtonRowScope, composer: Composer, changed: Int) {
        // The body is skipped only when the changed mask shows nothing new and the composer is
        // skipping; any other state redraws the label.
        if ((changed and 0x00000051) == 0x00000010 && composer.skipping) composer.skipToGroupEnd()
        else TextKt.b(
            text = ViewNavigation.getString(R.string.utilities_pay, composer),
            modifier = PaddingKt.g(Modifier, 16f, 8f, 16f, 8f),
            color = AppColors.buttonTextColor,
            style = (composer.consume(TypographyKt.b) as AppTypography).buttonTextStyle,
            composer = composer, changed = 0x00000180
        )
    }

    companion object {
        /**
         * Single shared instance, wrapped once by the composable singletons object.
         */
        val payButtonLambdaInstance = PayButtonLambda()
    }
}
