package com.garnolio.icommunity.utils

/** The flag of a favourite request: add the business to the favourites, or remove it. */
@Suppress("EnumEntryName")
enum class FavoriteType {
    /**
     * The lint warning for the lower-case names is suppressed above; the flag takes these exact
     * names.
     */
    add,
    remove,
}
