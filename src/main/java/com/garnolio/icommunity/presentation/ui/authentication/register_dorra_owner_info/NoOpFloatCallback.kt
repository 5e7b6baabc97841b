package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

// Ignores the reported value
internal object NoOpFloatCallback : (Float) -> Unit {
    /**
     * Left empty on purpose, so callers that require a float callback can pass this one.
     */
    override fun invoke(value: Float) {
    }
}
