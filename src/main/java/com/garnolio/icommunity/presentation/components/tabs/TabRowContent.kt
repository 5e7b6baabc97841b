/*
 * Emits one Material tab per title and marks as selected the tab whose index matches the pager's
 * current page. Clicking a tab scrolls the pager to it. The indicator reads the same PagerState,
 * so both stay in step.
 */
package com.garnolio.icommunity.presentation.components.tabs

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabRowContent(
    val tabs: List<String>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke() {
        // Tabs follow the list order, so each index is also a pager page number. The scroll
        // animation is a suspend call, so it is launched in the supplied scope instead of running
        // inside the click handler.
        tabs.forEachIndexed { index, title ->
            Tab(selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                content = {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        text = title,
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    }
}
