/*
 * Sends an invite for a secondary member, built from the given request model, and streams the
 * outcome to a flow collector. The order is fixed: connectivity check, Loading, API call, mapping
 * to Status, then Success. An HttpException is passed to the repository's error handler with a
 * true flag. Its first value selects a re-run of repo.inviteSecondaryMember, and its second
 * becomes the payload of ErrorWithCode.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.InviteSecondaryMemberRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

@Suppress("FunctionName")
internal class InviteSecondaryMemberCollector(
    private val repo: AuthenticationRepositoryImpl,
    private val model: InviteSecondaryMemberRequestModel
) {
    @Suppress("FunctionName")
    suspend operator fun invoke(collector: FlowCollector<Resource<Status>>) {
        if (!repo.dispatcher.isConnected()) {
            collector.emit(Resource.Error(repo.resourceProvider.getString(R.string.no_internet_connection)))
            return
        }
        try {
            collector.emit(Resource.Loading())
            val response = repo.apiService.inviteSecondaryMember(model)
            val status = repo.responseMapper.toStatus(response)
            collector.emit(Resource.Success(status))
        } catch (e: HttpException) {
            val errors = repo.handleApiError
                .handleApiErrors(e, true)
            // Repeat the request once the error handler asks for it
            if (errors.first) {
                // Everything the repeated flow emits passes straight to this collector, and this
                // call emits nothing further.
                collector.emitAll(repo.inviteSecondaryMember(model) as Flow<Resource<Status>>)
                return
            }
            e.printStackTrace()
            collector.emit(Resource.ErrorWithCode(errors.second, 2))
        } catch (e: Exception) {
            collector.emit(Resource.Error(repo.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
