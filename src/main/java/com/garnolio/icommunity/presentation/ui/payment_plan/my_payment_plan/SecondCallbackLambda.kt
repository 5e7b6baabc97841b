/*
 * Forwards each invocation to the wrapped no-argument callback, adding nothing else.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

class SecondCallbackLambda(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.callback()
    }
}
