/*
 * Stateless (Float) -> Unit callback that ignores its argument.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

internal object NoOpFloatCallback: (Float) -> Unit {
    override fun invoke(p1: Float) {}
}
