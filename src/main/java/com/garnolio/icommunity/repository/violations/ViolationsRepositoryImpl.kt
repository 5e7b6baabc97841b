/*
 * Exposes violation listing, details and commenting as cold flows. Each override wraps a flow
 * function in flow { }, so no request starts until collection, and each collection runs it again.
 */
package com.garnolio.icommunity.repository.violations

import android.content.Context
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.violations.ViolationDetails
import com.garnolio.icommunity.domain.violations.Violations
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import networking.NetworkManager
import repository.ViolationRepository
import resource.Resource
import violations.ViolationMapper

/**
 * Violations repository. Each call's flow body is in its *Flow.kt file in this package.
 */
class ViolationsRepositoryImpl(
    internal val apiService: ApiService,
    internal val mapper: ViolationMapper,
    internal val context: Context,
    internal val networkManager: NetworkManager,
    internal val handleApiError: HandleApiError
) : ViolationRepository {

    /**
     * Inside the flow block this is the FlowCollector, so the repository has to be named with the
     * label and passed explicitly.
     */
    override fun getViolations(filter: String): Flow<Resource<Violations>> =
        flow { getViolationsFlow(this@ViolationsRepositoryImpl, filter) }

    /**
     * forceRefresh is passed through untouched; what it changes is up to getViolationDetailsFlow.
     */
    override fun getViolationDetails(violationId: String, forceRefresh: Boolean): Flow<Resource<ViolationDetails>> =
        flow { getViolationDetailsFlow(this@ViolationsRepositoryImpl, violationId, forceRefresh) }

    override fun addComment(request: PostActionRequestModel): Flow<Resource<Status>> =
        flow { addViolationCommentFlow(this@ViolationsRepositoryImpl, request) }
}
