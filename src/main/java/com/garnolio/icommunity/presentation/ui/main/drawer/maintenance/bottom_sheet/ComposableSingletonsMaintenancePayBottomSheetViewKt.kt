package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet

import androidx.compose.runtime.internal.ComposableLambdaImpl

object ComposableSingletonsMaintenancePayBottomSheetViewKt {
    /**
     * The integer is the composable group key; changing it changes the identity that recomposition
     * uses for this lambda.
     */
    val amountHintLambda = ComposableLambdaImpl(-235196877, AmountHintLambda.amountHintLambdaInstance, false)

    val payButtonLambda = ComposableLambdaImpl(387461076, PayButtonLambda.payButtonLambdaInstance, false)
}
