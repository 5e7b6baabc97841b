/*
 * Casts an untyped argument to Number, truncates it to Int and forwards it to onSelect.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

class SelectIntAction(
    private val onSelect: (Int) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val index = (p1 as Number).toInt()
        onSelect(index)
    }
}
