/*
 * Two composables show a list of strings as a dropdown menu under caller-supplied content. The
 * entry at selectedIndex is drawn black in subtitle1 and all others dark gray in subtitle2.
 * Neither keeps any state: expanded and selectedIndex come from the caller, and taps, dismissals
 * and expand requests go back through callbacks, so the caller must update its own state before
 * the menu opens, closes or changes its highlight. The first wraps the content in an exposed
 * dropdown box, the second in a plain box aligned top-start.
 */
package com.garnolio.icommunity.presentation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * A tap on the box calls onExpandedChange with expanded as it stands, so a handler that wants a
 * toggle must invert its argument: a closed menu passes false.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowExposedDropdownMenuBox(
    expanded: Boolean,
    selectedIndex: Int,
    items: List<String>,
    onExpandedChange: (Boolean) -> Unit,
    onSelect: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
){

    ExposedDropdownMenuBox(
        expanded = expanded,
        // The box reports the current state, not the requested one.
        onExpandedChange = { onExpandedChange(expanded) },
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // The caller's content is the visible field of the box, and the menu's fillMaxWidth takes
        // its width from this full-width box.
        content()

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onDismissRequest() },
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .fillMaxWidth()
        ) {
                // A tap only reports the item's index through onSelect, and the menu stays open
                // until the caller sets expanded to false.
                items.forEachIndexed{ index,item ->
                    DropdownMenuItem(
                        onClick = {
                            onSelect(index)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // A selectedIndex outside the list, such as -1, matches no index, so every
                        // entry gets the unselected colour and style.
                        Text(
                            item,
                            color = if(index == selectedIndex) Color.Black else Color.DarkGray,
                            style = if(index == selectedIndex) MaterialTheme.typography.subtitle1 else MaterialTheme.typography.subtitle2 ,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                    }
                }
        }
    }

}

/**
 * There is no expand callback here, so content itself must change the caller's expanded state to
 * open the menu.
 */
@Composable
fun ShowDropdownMenu(
    expanded: Boolean,
    selectedIndex: Int,
    items: List<String>,
    onSelect: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
){

    Box(
        contentAlignment = Alignment.TopStart
    ){
            content()
        // Because it is declared inside the same Box, the menu pops up anchored to that Box and so
        // appears next to content.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .fillMaxWidth(),
            ) {
                // Items keep list order, and each one reports its own position to onSelect.
                items.forEachIndexed { index, item ->
                    DropdownMenuItem(
                        onClick = {
                            onSelect(index)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        Text(
                            item,
                            color = if(index == selectedIndex) Color.Black else Color.DarkGray,
                            style = if(index == selectedIndex) MaterialTheme.typography.subtitle1 else MaterialTheme.typography.subtitle2 ,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                    }
                }
            }


    }

}
