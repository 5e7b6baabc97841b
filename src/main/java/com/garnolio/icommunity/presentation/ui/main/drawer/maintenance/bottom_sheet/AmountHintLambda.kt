package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import theme.AppColors
import com.garnolio.pre.R
import kotlin.jvm.internal.Lambda
import app.ui.typography.AppTypography
import view.ViewNavigation

internal class AmountHintLambda : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Recomposition is skipped only when the changed bits say the parameters are unchanged and
        // the composer allows skipping; otherwise the hint text is drawn again.
        if ((changed and 0x0000000B) != 0x00000002 || !composer.skipping) {
            TextKt.b(
                text = ViewNavigation.getString(R.string.utilities_pay_amount_hint, composer),
                modifier = PaddingKt.h(
                    Modifier, 3f, 3f, 0f, 0f, 12
                ),
                color = AppColors.hintTextColor,
                style = (composer.consume(TypographyKt.b) as AppTypography).hintTextStyle,
                composer = composer,
                changed = 0x000001B0
            )
        } else composer.skipToGroupEnd()
    }

    companion object {
        /**
         * One shared instance, so the composable lambda wrapping it never needs to be recreated.
         */
        val amountHintLambdaInstance = AmountHintLambda()
    }
}
