/*
 * Handles a pick from the units list by index. A unit that differs from the one fixed at
 * construction updates the index and text, closes the list, then signals UnitSelected.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.runtime.MutableState
import event.PaymentPlanEvent as SelectEvent

class UnitSelectedLambda(
    private val unitsStringsList: ArrayList<String>,
    private val selectedUnit: String,
    private val unitSelectedIndex: MutableState<Int>,
    private val unitValueState: MutableState<String>,
    private val expandUnits: MutableState<Boolean>,
    private val onSelectEvent: (selectEvent: SelectEvent) -> Unit,
    private val onValidateUnit: () -> Unit
) : Function1<Int, Unit> {
    override fun invoke(idx: Int) {
        // Compares against the captured selectedUnit, not unitValueState; re-picking it changes
        // nothing, validation still runs, and an out-of-range idx throws.
        if (!(unitsStringsList[idx] == selectedUnit)) {
            unitSelectedIndex.value = idx
            unitValueState.value = unitsStringsList[idx]
            expandUnits.value = false
            // States are written before the event, so its handler already sees the new unit.
            onSelectEvent(SelectEvent.UnitSelected)
        }
        onValidateUnit()
    }
}
