/*
 * Callback that closes the units dropdown by setting the shared expand flag to false, whatever its
 * current value.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.runtime.MutableState

class ResetExpandUnits(private val expandUnits: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expandUnits.value = false
    }
}
