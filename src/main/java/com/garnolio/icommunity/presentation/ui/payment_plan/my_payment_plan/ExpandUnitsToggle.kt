/*
 * Callback that flips the shared expand flag by storing the negation of the value it receives.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.runtime.MutableState

class ExpandUnitsToggle(private val expandUnits: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        expandUnits.value = !expanded
    }
}
