package com.garnolio.icommunity.domain.maintenance

/**
 * The maintenance bills of a unit.
 */
data class MaintenanceBills(
    var data: ArrayList<MaintenanceBillItem> = arrayListOf()
)
