/*
 * Turns the truck permit list and details answers into domain models through one shared per-item
 * conversion, and passes the units answer straight to ResponseMapper. Each permit's lowercased
 * status picks both its displayed text and its colour, so the two stay in step for pending and
 * approved permits.
 */
package com.garnolio.icommunity.mapper

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.truck_permit.TruckPermits
import com.garnolio.icommunity.domain.truck_permit.TruckPermitsData
import com.garnolio.icommunity.domain.truck_permit.TruckPermitsSupplier
import com.garnolio.icommunity.domain.truck_permit.details.TruckPermitDetails
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.response.services.UnitsResponseModel
import com.garnolio.icommunity.network.response.truck_permit.TruckPermitDetailsResponseModel
import com.garnolio.icommunity.network.response.truck_permit.TruckPermitItemResponseModel
import com.garnolio.icommunity.network.response.truck_permit.TruckPermitsResponseModel
import com.garnolio.pre.R
import javax.inject.Inject
import kotlin.random.Random
import theme.AppColors

/**
 * Maps the truck permit answers. A permit's status is shown in the user's language: pending and
 * approved permits use the same texts the details screen compares against to offer cancelling.
 */
class TruckPermitsMapper @Inject constructor(
    private val responseMapper: ResponseMapper,
    private val resourceProvider: ResourceProvider
) {

    /**
     * A null list gives an empty ArrayList, so callers get a list even when data is missing.
     */
    fun mapPermits(response: TruckPermitsResponseModel): TruckPermits =
        TruckPermits(data = response.data?.mapTo(ArrayList()) { mapPermit(it) } ?: ArrayList())

    /**
     * A null data gives details whose data is null, not an empty permit.
     */
    fun mapDetails(response: TruckPermitDetailsResponseModel): TruckPermitDetails =
        TruckPermitDetails(data = response.data?.let { mapPermit(it) })

    fun mapUnits(response: UnitsResponseModel): Units = responseMapper.toUnits(response)

    /**
     * Each call draws a fresh randomID from 0 until Int.MAX_VALUE / 2 (0 to 1073741822), so the
     * same permit gets a different randomID on every mapping; author is always set to null.
     */
    private fun mapPermit(item: TruckPermitItemResponseModel): TruckPermitsData {
        // Lowercasing lets "Pending" and "PENDING" match too. Any other status keeps its casing
        // with only the first letter uppercased: "rejected" becomes "Rejected". A null status
        // stays null and gets the Alert colour.
        val status = item.status?.lowercase()
        return TruckPermitsData(
            randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
            unit = item.unit?.let { ResponseMapper.toPropertyItem(it) } ?: PropertyItem(),
            supplier = TruckPermitsSupplier(name = item.supplier?.name),
            status = when (status) {
                "pending" -> resourceProvider.getString(R.string.truck_permit_create_type_pending)
                "approved" -> resourceProvider.getString(R.string.truck_permit_create_type_approved)
                else -> item.status?.replaceFirstChar { it.uppercase() }
            },
            id = item.id,
            permitId = item.permitId,
            type = item.type,
            startDate = item.startDate,
            endDate = item.endDate,
            creationDate = item.creationDate,
            author = null,
            commId = item.commId,
            _v = item.v,
            approvalDate = item.approvalDate,
            permitColor = when (status) {
                "pending" -> AppColors.Warning
                "approved" -> AppColors.Resolved
                else -> AppColors.Alert
            }
        )
    }
}
