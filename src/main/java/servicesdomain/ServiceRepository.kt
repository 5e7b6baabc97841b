package servicesdomain

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.service.Services
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.network.request.services.LocationRequestModel
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Services: the catalogue, ordering, the open and closed orders and acting on them. Each Flow is
 * cold.
 */
interface ServiceRepository {

    /**
     * The units of [userId]. Nothing is requested until the Flow is collected, and each collection
     * asks again.
     */
    fun listUnits(userId: String): Flow<Resource<Units>>

    /**
     * Rating, cancelling and reopening all take the same PostActionRequestModel and answer with a
     * Status.
     */
    fun rateRequest(model: PostActionRequestModel): Flow<Resource<Status>>

    fun cancelRequest(postRequestModel: PostActionRequestModel): Flow<Resource<Status>>

    fun reopenRequest(postRequestModel: PostActionRequestModel): Flow<Resource<Status>>

    /**
     * Sub-services of one parent; listServices takes no parent at all.
     */
    fun getSubServices(parentService: String): Flow<Resource<Services>>

    fun addNewService(orderDetailsRequestModel: OrderDetailsRequestModel): Flow<Resource<Status>>

    fun listServices(): Flow<Resource<Services>>

    /** The open or closed orders of [requestId] (the type), one page from [setting] of [userId] items. */
    fun listServicesByType(requestId: String, setting: String, userId: String): Flow<Resource<OpenAndCloseServices>>

    /**
     * Cold like the rest: collecting this Flow twice sends the location twice.
     */
    fun setUnitLocation(locationRequestModel: LocationRequestModel): Flow<Resource<Status>>
}
