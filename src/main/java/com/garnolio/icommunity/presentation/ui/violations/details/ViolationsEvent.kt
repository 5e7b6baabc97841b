package com.garnolio.icommunity.presentation.ui.violations.details

/** What the violation details screen asks for: Show loads the violation, Hide posts a comment. */
sealed class ViolationsEvent {
    /**
     * Both events are singleton objects, so they carry no data and compare by identity.
     */
    object Show : ViolationsEvent()
    object Hide : ViolationsEvent()
}
