/*
 * Date-picker callback that stores the picked date string in a label state and then asks the view
 * model to validate the start date.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class DeliveryDetailsDateSelected(
    private val dateState: MutableState<String>?,
    private val view: DeliveryDetailsView
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {
        // The write happens before validation; a null state skips only the write, and a null view
        // model skips validation.
        dateState?.value = p1
        view.viewModel?.validateStartDate()
    }
}
