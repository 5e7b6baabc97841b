package com.garnolio.icommunity.utils

/** Which list adapter a bound RecyclerView carries, so its items are handed over in the right type. */
enum class AdapterType {
    /**
     * No value field, so only the constant name or ordinal identifies an adapter.
     */
    COMMUNITY_SWITCH_ADAPTER,
    ACTION_ON_POST_ADAPTER,
}
