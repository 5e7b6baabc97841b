package requestsdata

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.requests.RequestsAndPermissions
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.network.response.common.StatusResponseModel
import com.garnolio.icommunity.network.response.services.OpenAndCloseServicesResponseModel
import com.garnolio.icommunity.network.response.services.ServicesResponseModel
import com.garnolio.icommunity.network.response.services.UnitsResponseModel
import javax.inject.Inject
import servicesdata.ServiceCatalog

/**
 * Maps the requests and permissions answers. Requests and permissions are listed as services, so
 * their entries are mapped the way the service catalogue maps its services.
 */
class RequestsDataSource @Inject constructor(private val serviceCatalog: ServiceCatalog) {

    /**
     * Units, status and the open and closed lists are handed to the service catalogue unchanged,
     * so they come out exactly as the catalogue maps them.
     */
    fun toUnits(response: UnitsResponseModel): Units = serviceCatalog.toUnits(response)

    /**
     * The status is mapped by the catalogue, exactly as for services.
     */
    fun toStatus(response: StatusResponseModel): Status = serviceCatalog.toStatus(response)

    /**
     * Each post gets a new random id on every mapping, so ids do not match across two loads. A
     * null services list stays null in the mappings below.
     */
    fun toOpenAndCloseServices(response: OpenAndCloseServicesResponseModel): OpenAndCloseServices =
        serviceCatalog.toOpenAndCloseServices(response)

    /** The permissions a vendor's request needs. */
    fun toRequestsAndPermissions(response: ServicesResponseModel): RequestsAndPermissions =
        RequestsAndPermissions(permissionItems = response.services?.mapTo(ArrayList()) { serviceCatalog.toServicesItem(it) })

    /** The requests and permissions the user can ask for, carried in a Status as the screen reads it. */
    fun toRequests(response: ServicesResponseModel): Status =
        Status(
            message = response.message,
            requestsAndPermission = response.services?.mapTo(ArrayList()) { serviceCatalog.toServicesItem(it) }
        )
}
