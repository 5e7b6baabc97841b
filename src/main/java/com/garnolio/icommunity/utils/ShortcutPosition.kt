package com.garnolio.icommunity.utils

/** The three shortcut slots of the home screen. */
enum class ShortcutPosition {
    /**
     * Three slots only; the ordinals 0, 1 and 2 follow the slot order.
     */
    FIRST,
    SECOND,
    THIRD,
}
