package com.garnolio.icommunity.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/**
 * Kotlin form of GridItemsKt.java (decompiled; javac cannot build a composable). Emits [data] as
 * lazy rows of three cells, so the list holds ceil(data.size / 3) rows; cells past the end of the
 * list are spacers.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> LazyListScope.gridItems(
    data: List<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable BoxScope.(item: T) -> Unit,
) {
    // This is ceiling division by three. 7 items give (7 - 1) / 3 + 1 = 3 rows and 6 give 2.
    // Without the empty check, 0 items would give (-1) / 3 + 1 = 1 row.
    val rowCount = if (data.isEmpty()) 0 else (data.size - 1) / 3 + 1
    val content = GridItemContent(
        Arrangement.Start,
        data,
        key?.let { selector -> { item: Any? -> selector(item as T) } },
        // a lambda of its own: a composable lambda can't be cast to another function type
        { item: Any -> itemContent(item as T) }
    )
    // Each lazy item is one row index, not an index into data.
    items(rowCount) { index ->
        content.itemContent(this, index)
    }
}
