package com.garnolio.icommunity.presentation.ui.bills.listing

import android.annotation.SuppressLint

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.presentation.components.tabs.Tabs
import com.garnolio.icommunity.presentation.ui.bills.listing.tabs_content.BillsDueView
import com.garnolio.icommunity.presentation.ui.bills.listing.tabs_content.BillsPaidView
import com.garnolio.icommunity.utils.InvoiceType
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

class BillsListingView {
    /**
     * Composable function to display the content of the bills listing screen.
     *
     * This composable function displays a set of tabs for "Due" and "Paid" bills
     * in a horizontal pager and reports the current page through [onPageSelected].
     *
     * @param language The language state passed to both tabs.
     * @param status The status state passed to both tabs.
     * @param units The list of units.
     * @param dueUnit The unit state for due bills.
     * @param dueCount The integer state passed to the due tab.
     * @param dueFlag The boolean state passed to the due tab.
     * @param paidUnit The unit state for paid bills.
     * @param paidCount The integer state passed to the paid tab.
     * @param paidFlag The boolean state passed to the paid tab.
     * @param dueInvoices The list of due invoices.
     * @param paidInvoices The list of paid invoices.
     * @param onDueUnitSelected Callback to handle the selection of a due unit.
     * @param onPaidUnitSelected Callback to handle the selection of a paid unit.
     * @param onInvoiceClick Callback to handle clicks on a bill.
     * @param onPageSelected Callback to handle page selection (due/paid).
     */
    @OptIn(ExperimentalPagerApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun BillsListingContent(
        language: MutableState<Language>? = null,
        status: MutableState<Status>? = null,
        units: ArrayList<String>? = null,
        dueUnit: MutableState<String>? = null,
        dueCount: MutableState<Int>? = null,
        dueFlag: MutableState<Boolean>? = null,
        paidUnit: MutableState<String>? = null,
        paidCount: MutableState<Int>? = null,
        paidFlag: MutableState<Boolean>? = null,
        dueInvoices: MutableState<ArrayList<Invoice>>,
        paidInvoices: MutableState<ArrayList<Invoice>>,
        onDueUnitSelected: (unit: Int) -> Unit,
        onPaidUnitSelected: (unit: Int) -> Unit,
        onInvoiceClick: (invoice: Invoice, type: InvoiceType) -> Unit,
        onPageSelected: (Int) -> Unit,
    ) {
        // One state is shared by Tabs and HorizontalPager, which keeps the highlighted tab and the
        // visible page in step.
        val pagerState = rememberPagerState()
        val dueLabel = stringResource(R.string.bills_due)
        val paidLabel = stringResource(R.string.bills_paid)
        // Tab order fixes page indices: index 0 is Due and index 1 is Paid, matching the branches
        // below and the values sent to onPageSelected.
        val tabs: List<String> = listOf(dueLabel, paidLabel)

        // Keyed on pagerState, so the collector survives recompositions and is restarted only if a
        // new pager state is remembered.
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the starting page once and then only when currentPage changes, so
            // onPageSelected runs on first composition and after every swipe or tab tap, never
            // twice in a row for the same page.
            snapshotFlow { pagerState.currentPage }
                .collect { page ->
                    onPageSelected(page)
                }
        }

        Column(modifier = Modifier.fillMaxSize()) {
            // Padding on a Spacer with no size yields a 16 dp gap above the tabs, 8 dp on each
            // side.
            Spacer(modifier = Modifier.padding(8.dp))

            Tabs(pagerState = pagerState, tabs = tabs)

            // The page count comes from the tab list, so adding a tab without a matching branch
            // below shows an empty page.
            HorizontalPager(
                count = tabs.size,
                state = pagerState,
            ) { page ->
                when (page) {
                    // Due page; it receives the due-specific unit, count, flag and invoice states,
                    // while language, status and units are shared with the paid page.
                    0 -> {
                        // A new BillsDueView is created on each composition of this page; it
                        // carries no state between compositions.
                        BillsDueView().Content(
                            language,
                            status,
                            units,
                            dueUnit,
                            dueCount,
                            dueFlag,
                            dueInvoices,
                            { onDueUnitSelected(it) },
                            onInvoiceClick = { invoice, invoiceType ->
                                onInvoiceClick(invoice, invoiceType)
                            })
                    }

                    1 -> {
                        BillsPaidView().BillsPaidContent(
                            language, status, units, paidUnit, paidCount, paidFlag, paidInvoices,
                            { onPaidUnitSelected(it) }, onInvoiceClick = { invoice, invoiceType ->
                                onInvoiceClick(invoice, invoiceType)
                            })
                    }
                }
            }
        }
    }
}
