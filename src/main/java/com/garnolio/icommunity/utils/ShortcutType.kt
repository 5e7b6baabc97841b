package com.garnolio.icommunity.utils

/** The screens a home shortcut can open. */
enum class ShortcutType {
    /**
     * No value field; a shortcut is identified only by its name or ordinal.
     */
    ID_BADGE,
    GATE_PASSES,
    BEACH_PASSES,
    COMPLAINTS,
    REQUESTS_AND_PERMISSIONS,
    FINANCIALS,
    INVOICES,
    RESERVATION,
    COMMUNITY_INFO,
}
