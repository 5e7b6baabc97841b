package repository

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.requests.RequestsAndPermissions
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Requests and permissions: listing, new requests, their images, rating and cancelling. Each Flow
 * is cold.
 */
interface RequestRepository {

    /**
     * Units are fetched here by user id.
     */
    fun getUnit(userId: String): Flow<Resource<Units>>

    /**
     * Rating and cancelling both take a PostActionRequestModel.
     */
    fun rateRequest(model: PostActionRequestModel): Flow<Resource<Status>>

    fun cancelRequest(postRequestModel: PostActionRequestModel): Flow<Resource<Status>>

    fun getPermissions(userId: String): Flow<Resource<RequestsAndPermissions>>

    fun addNewRequest(orderDetailsRequestModel: OrderDetailsRequestModel): Flow<Resource<Status>>

    /** The open or closed requests of [requestId] (the type), one page from [setting] at [userId] (the cursor). */
    fun getServices(requestId: String, setting: String, userId: String): Flow<Resource<OpenAndCloseServices>>

    /**
     * The image goes out inside a PostRequestModel, and only a Status comes back.
     */
    fun uploadImage(postRequestModel: PostRequestModel): Flow<Resource<Status>>

    /**
     * Unlike getPermissions, the list here comes back inside a Status and not as a
     * RequestsAndPermissions.
     */
    fun getRequestsAndPermissions(): Flow<Resource<Status>>
}
