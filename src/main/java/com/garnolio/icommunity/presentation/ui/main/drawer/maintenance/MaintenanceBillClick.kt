/*
 * Wraps onBillClick as a no-argument function that, when invoked, passes the current value of
 * maintenanceView.selectedBill to it.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem

class MaintenanceBillClick(
    val onBillClick: (MaintenanceBillItem) -> Unit,
    val maintenanceView: MaintenanceView
) : Function0<Unit> {
    override fun invoke() {
        onBillClick.invoke(maintenanceView.selectedBill.value)
    }
}
