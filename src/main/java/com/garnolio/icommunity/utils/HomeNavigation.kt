package com.garnolio.icommunity.utils

/** The places the drawer header and menu of the main screen lead to; MainActivity reads the ordinal. */
enum class HomeNavigation {
    /**
     * MainActivity reads the ordinal, so new places go after LOGOUT, never in between.
     */
    PROFILE,
    SWITCH_COMMUNITY,
    LOGOUT,
}
