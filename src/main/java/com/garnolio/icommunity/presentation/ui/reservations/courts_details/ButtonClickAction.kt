/*
 * Adapts a plain click lambda into a Function0 object that simply calls it.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import kotlin.Unit

internal class ButtonClickAction(
    private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
