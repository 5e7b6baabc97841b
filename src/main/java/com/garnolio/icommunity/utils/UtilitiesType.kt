package com.garnolio.icommunity.utils

/** The kinds of utility a unit can have. */
enum class UtilitiesType {
    /**
     * Only two kinds; any other utility has no constant here.
     */
    ELECTRIC,
    WATER,
}
