package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsMaintenancePayBottomSheetViewKt {
    /**
     * Shared composable lambdas of the pay sheet, so every use reuses one instance.
     */
    val amountHintLambda: @Composable () -> Unit = { AmountHintLambda.amountHintLambdaInstance() }

    val payButtonLambda: @Composable RowScope.() -> Unit = { PayButtonLambda.payButtonLambdaInstance(this) }
}
