package com.garnolio.icommunity.presentation.ui.discover

/**
 * What the discover screens ask their view model to do: [Show] loads (listings, a business's
 * details, the favourites), [ShowInside] loads the listings of an "inside" category and [Hide]
 * sends a favourite add/remove request.
 */
sealed class DiscoverEvent {
    /**
     * These are singletons with no data, so a when over all three needs no else branch.
     */
    object Show : DiscoverEvent()
    object ShowInside : DiscoverEvent()
    object Hide : DiscoverEvent()
}
