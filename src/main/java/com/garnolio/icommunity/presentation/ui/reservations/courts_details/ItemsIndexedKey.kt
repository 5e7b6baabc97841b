package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.runtime.snapshots.SnapshotStateList

class ItemsIndexedKey(
    private val items: SnapshotStateList<*>,
) : (Int) -> Any? {


    /**
     * Reading items[index] still throws for an out-of-range index, even though the result is
     * discarded.
     */
    override fun invoke(index: Int): Any? {
        // The item is still read, but the content type is always null.
        items[index]
        return null
    }

}
