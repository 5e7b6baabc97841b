/*
 * Change handler that discards every new text and updates nothing.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

object UnitValueFieldOnValueChange : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
