package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.runtime.snapshots.SnapshotStateList

object ItemsIndexedContent {

    // Item key: passes the index and the item at that index to the key function.
    class Key<T>(

        private val key: (Int, T) -> Any,
        private val items: SnapshotStateList<T>,

        ) : (Int) -> Any {

        /**
         * The index must be within the list's current bounds, otherwise the list read throws.
         */
        override fun invoke(index: Int): Any {

            return key(
                index,
                items[index]
            )

        }

    }
}
