/*
 * Builds the rows of the maintenance screen's lazy list: a bill selector, a hint, a card listing
 * the bills, and a footer with a request hint and a tappable terms link. The MutableState and
 * SnapshotStateList holders are owned by the caller and forwarded to the row builders. Reading
 * billItems.size inside the items makes those rows recompose when bills are added or removed. The
 * card and the footer are shown only while billItems is non-empty.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import theme.AppColors
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R

class MaintenanceBillsLazyContent constructor(
    private val expanded: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
    private val options: List<String>,
    private val billItems: SnapshotStateList<MaintenanceBillItem>,
    private val context: Context,
    private val selectedBill: MutableState<String>,
    private val onBillSelected: (MaintenanceEvent) -> Unit,
    private val expandedBill: MutableState<Boolean>,
    private val hintText: MutableState<String>,
    private val maintenanceView: MaintenanceView,
    private val uriHandler: UriHandler,
) : Function1<LazyListScope, Unit> {
    /**
     * Adds four items in a fixed order, and the list shows rows in the order they are added here,
     * so moving a block moves its row on screen.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // BillSelectorItem is constructed and then immediately invoked with this item's
        // LazyItemScope as receiver; HintItem below follows the same pattern.
        lazyListScope.item {
            BillSelectorItem(
                expanded,
                selectedIndex,
                options,
                billItems,
                context,
                selectedBill,
                onBillSelected,
                expandedBill
            )(this)
        }
        lazyListScope.item {
            HintItem(
                billItems, hintText
            )(this)
        }
        // Fades the bill card in once billItems has at least one entry.
        lazyListScope.item {
            AnimatedVisibility(
                visible = billItems.size > 0,
                modifier = Modifier.padding(top = 8.dp),
                enter = fadeIn()
            ) {
                // heightIn keeps the card at least 90dp tall, and the 9000dp cap gives the nested
                // LazyColumn a bounded maximum height; a vertically scrolling list cannot be
                // measured with unbounded height inside the outer lazy list.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 90.dp, max = 9000.dp)
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(26.dp),
                    backgroundColor = AppColors.CardBackground,
                    border = BorderStroke(1.dp, AppColors.CardBorder),
                    elevation = 0.dp
                ) {
                    // BillItemsContent emits the bill rows into this inner list's scope and
                    // receives maintenanceView.
                    LazyColumn(modifier = Modifier) {
                        BillItemsContent(billItems, maintenanceView)(this)
                    }
                }
            }
        }
        // In the footer, the hint text and the terms link are set to alpha 0 instead of being
        // removed when there are no bills, so the row keeps its size in both cases.
        lazyListScope.item {
            Spacer(modifier = Modifier.height(8.dp))
            val hintString = stringResource(id = R.string.maintenance_request_hint)
            Text(
                text = hintString,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, end = 18.dp)
                    .alpha(if (billItems.size > 0) 1.0f else 0.0f),
                color = AppColors.HintText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline
            )
            Spacer(modifier = Modifier.height(4.dp))

                Column(
                    modifier = Modifier.alpha(if (billItems.size > 0) 1.0f else 0.0f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The trailing space separates the plain sentence from the underlined link
                    // text appended after it.
                    val termsText=context.getString(R.string.maintenance_terms_hint)+" "
                    // The terms address depends on the build flavor. One application ID gets a
                    // path that includes maintenanceView.language, and falls back to a fixed "en"
                    // segment when the language is null. Every other ID uses a single fixed
                    // address.
                    val termsUrl = when(FlavorParams.APP_ID){
                        ApplicationID.Emaar.getAppID()-> if(maintenanceView.language.value!=null){
                            "https://www.client-portal.example/"+maintenanceView.language.value+"/app-terms-conditions/"
                        }
                        else{
                            "https://www.client-portal.example/en/app-terms-conditions/"
                        }
                        else->{
                            "https://www.app-vendor.example/TC.html"
                        }
                    }
                    // Only the link text sits between pushStringAnnotation and pop, so the "terms"
                    // annotation covers exactly that range and taps on the leading sentence find
                    // no annotation.
                    val annotatedString = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = Color.DarkGray)) {
                            append(
                                termsText
                            )
                        }
                        pushStringAnnotation(tag = "terms", annotation=termsUrl)
                        withStyle(
                            style = SpanStyle(
                                color = AppColors.HintText,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append(context.getString(R.string.maintenance_terms_here_hint))
                        }
                        pop()
                    }

                    // onClick receives the tapped character offset, and querying the range
                    // [offset, offset] returns the "terms" annotation only for a tap on the link.
                    // For example, if the plain part including its space is 10 characters long,
                    // offsets 0 to 9 do nothing and offset 10 opens the URL. An empty URL is never
                    // opened.
                    ClickableText(
                        text = annotatedString,
                        onClick = { offset ->
                            annotatedString.getStringAnnotations(
                                "terms",
                                offset,
                                offset
                            )
                                .firstOrNull()
                                ?.let { annotation ->
                                    if (annotation.item.isNotEmpty()) {
                                        uriHandler.openUri(annotation.item)
                                    }
                                }
                        },
                        style = MaterialTheme.typography.subtitle2,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            // padding(16.dp) on a Spacer with no size of its own makes it 32dp tall (16dp above
            // and 16dp below), which leaves space at the bottom of the list.
            Spacer(modifier = Modifier.padding(16.dp))
        }
    }
}
