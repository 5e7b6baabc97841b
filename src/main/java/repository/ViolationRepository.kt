package repository

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.violations.ViolationDetails
import com.garnolio.icommunity.domain.violations.Violations
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Violations of the user's units, their details and comments. Each Flow is cold.
 */
interface ViolationRepository {

    fun getViolations(filter: String): Flow<Resource<Violations>>

    /**
     * The caller decides through forceRefresh whether to refresh.
     */
    fun getViolationDetails(violationId: String, forceRefresh: Boolean): Flow<Resource<ViolationDetails>>

    /**
     * Comments reuse the social PostActionRequestModel.
     */
    fun addComment(request: PostActionRequestModel): Flow<Resource<Status>>
}
