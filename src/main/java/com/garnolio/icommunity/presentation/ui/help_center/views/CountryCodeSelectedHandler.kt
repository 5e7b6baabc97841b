/*
 * Passes a selected Number on as an Int by truncating it (44.9 gives 44); a null or non-Number
 * value makes the cast throw.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

internal class CountryCodeSelectedHandler(
    private val onSelected: (Int) -> Unit
) : (Any?) -> Unit {
    override fun invoke(code: Any?) {
        onSelected((code as Number).toInt())
    }
}
