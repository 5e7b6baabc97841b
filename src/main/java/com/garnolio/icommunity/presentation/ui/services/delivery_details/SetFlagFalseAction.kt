package com.garnolio.icommunity.presentation.ui.services.delivery_details

import d1.j_2
import y1.f_2

/**
 * Clears the given flag whatever scope is passed; the scope argument is ignored.
 */
class SetFlagFalseAction( private val flag: f_2) : (j_2) -> Unit {
    override fun invoke(scope: j_2) {
        flag.n(false)
    }

}
