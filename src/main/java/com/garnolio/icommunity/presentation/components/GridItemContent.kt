/*
 * Lays a flat list out as rows of three equal-weight cells for a lazy list, with itemContent
 * turning a row index into item positions. The caller must size the lazy list to the number of
 * rows.
 */
package com.garnolio.icommunity.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class GridItemContent(
    private val scope: Arrangement.Horizontal,
    private val items: List<Any>,
    private val key: ((Any?) -> Any?)?,
    private val content: @Composable BoxScope.(item: Any) -> Unit
){

    // Number of cells in every row.
    val columns = 3

    // Content of one lazy list row: cells past the end of the list are filled with spacers.
    val itemContent: @Composable LazyItemScope.(index: Int) -> Unit = { index ->

        Row(
            horizontalArrangement = scope,
            verticalAlignment = Alignment.Top
        ){

            for(i in 0 until columns){
                // Row 2 maps to items 6, 7 and 8.
                val item = columns * index + i
                // With 7 items, row 2 shows item 6 followed by two spacers, so the row count
                // should be size divided by three, rounded up.
                if(items.size > item )
                    // Each cell's composition is tied to its key, and when no key function is
                    // given the key is null.
                    androidx.compose.runtime.key(key?.invoke(items[item])) {
                        Box(
                            modifier = Modifier
                                .weight(1f, true),
                            propagateMinConstraints = true,
                        ) { content(items[item]) }

                }else{
                    Spacer(
                        modifier = Modifier.weight(1f,true)
                    )
                }
            }
        }

    }
}
