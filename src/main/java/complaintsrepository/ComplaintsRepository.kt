/*
 * Declares the complaints data calls, each returning its result wrapped in Resource inside a Flow;
 * three of them take the same PostActionRequestModel.
 */
package complaintsrepository

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.complaints.all_complaints.AllComplaints
import com.garnolio.icommunity.domain.complaints.categories.ComplaintsCategories
import com.garnolio.icommunity.domain.complaints.complaint_details.ComplaintDetails
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Complaints: listing, categories, details, filing, rating and deleting. Each Flow is cold.
 */
interface ComplaintsRepository {

    /**
     * communityId, unitId and userId are all Strings, so callers must keep this order; the
     * compiler will not catch a swap.
     */
    fun getAllComplaints(communityId: String, unitId: String, userId: String): Flow<Resource<AllComplaints>>

    fun getComplaintsCategories(): Flow<Resource<ComplaintsCategories>>

    fun addNewComplaint(orderDetailsRequestModel: OrderDetailsRequestModel): Flow<Resource<Status>>

    /**
     * Delete, details and rating all take a PostActionRequestModel; only the method chosen tells
     * these calls apart.
     */
    fun deleteComplaint(postActionRequestModel: PostActionRequestModel): Flow<Resource<Status>>

    fun getDetailsComplaints(postActionRequestModel: PostActionRequestModel): Flow<Resource<ComplaintDetails>>

    fun rateService(postActionRequestModel: PostActionRequestModel): Flow<Resource<Status>>

    fun getUnits(communityId: String): Flow<Resource<Units>>
}
