package com.garnolio.icommunity.presentation.components.multifab

/** Whether a floating action button with sub-actions shows them (EXPANDED) or not. */
enum class MultiFabState {
    /**
     * The sub-actions are hidden and only the main button shows.
     */
    COLLAPSED,
    EXPANDED,
}
