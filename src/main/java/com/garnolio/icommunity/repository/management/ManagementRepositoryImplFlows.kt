package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.beach_pass.BeachPasses
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.gate_pass.GenerateQr
import com.garnolio.icommunity.domain.management.UnitUsers
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

/*
 * The flow bodies of the ManagementRepositoryImpl calls that have no file of their own. Each flow
 * is cold: offline it emits one Error and no Loading; online it emits Loading, then one Success,
 * ErrorWithCode (code 2) or Error. When the error handler asks for it, the same call is made
 * again, and its result takes the place of the error.
 */

private suspend fun <T> ManagementRepositoryImpl.emitCall(
    collector: FlowCollector<Resource<T>>,
    call: suspend () -> T,
    retry: () -> Unit
) {
    // Checked on every attempt, so a retry checks connectivity again before sending.
    if (!dispatcher.isConnected()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }
    try {
        collector.emit(Resource.Loading())
        collector.emit(Resource.Success(call()))
    } catch (e: HttpException) {
        val (shouldRetry, message) = errorHandler.handleApiErrors(e)
        if (shouldRetry) {
            // The same call is repeated here, with a fresh connectivity check and a second
            // Loading. Each further retry request from the handler adds one more nested call.
            emitCall(collector, call, retry)
            return
        }
        e.printStackTrace()
        collector.emit(Resource.ErrorWithCode(message, 2))
    } catch (e: Exception) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}

/**
 * Like [emitCall], but the error handler reads the answer as a signed-in request: a 420
 * "user_registration" (the invitee already has an account) comes back as ErrorWithCode carrying
 * that member, which the invite screen offers to add to the unit.
 */
internal fun ManagementRepositoryImpl.inviteHouseholdMemberFlow(request: InviteRequestModel): Flow<Resource<Status>> = flow {
    if (!dispatcher.isConnected()) {
        emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        emit(Resource.Success(remoteDataSource.toStatus(apiService.inviteHouseholdMember(request))))
    } catch (e: HttpException) {
        // Cleared before handling, so the member attached to ErrorWithCode below comes only from
        // this error, never from an earlier one.
        errorHandler.inviteHouseholdMemberResponseModel = null
        val (shouldRetry, message) = errorHandler.handleApiErrors(e, isSignedInUserRequest = true)
        if (shouldRetry) {
            // The collector gets the emissions of a new inviteHouseholdMember(request) flow, after
            // this flow's Loading.
            emitAll(inviteHouseholdMember(request) as Flow<Resource<Status>>)
            return@flow
        }
        // The third argument is null unless handleApiErrors set the model while handling this
        // error.
        emit(Resource.ErrorWithCode(message, 2, errorHandler.inviteHouseholdMemberResponseModel))
    } catch (e: Exception) {
        emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}

/**
 * Each wrapper below builds a cold flow. Nothing is sent until it is collected, and every
 * collection sends the request again.
 */
internal fun ManagementRepositoryImpl.addRegisteredHouseholdMemberFlow(request: InviteRequestModel): Flow<Resource<Status>> =
    flow {
        emitCall(this, { remoteDataSource.toStatus(apiService.addRegisteredHouseholdMember(request)) }, {
            addRegisteredHouseholdMember(request)
        })
    }

internal fun ManagementRepositoryImpl.addCommunityFlow(request: SignUpRequestModel): Flow<Resource<Status>> = flow {
    emitCall(this, { remoteDataSource.toStatus(apiService.addCommunity(request)) }, { addCommunity(request) })
}

internal fun ManagementRepositoryImpl.addCommunityEmaarFlow(request: SignUpRequestModel): Flow<Resource<Status>> = flow {
    emitCall(this, { remoteDataSource.toStatus(apiService.addCommunityEmaar(request)) }, { addCommunityEmaar(request) })
}

internal fun ManagementRepositoryImpl.createGateNotificationFlow(request: InviteRequestModel): Flow<Resource<Status>> = flow {
    emitCall(this, { remoteDataSource.toStatus(apiService.generateGateNotification(request)) }, { createGateNotification(request) })
}

internal fun ManagementRepositoryImpl.generateQrFlow(request: InviteRequestModel): Flow<Resource<GenerateQr>> = flow {
    emitCall(this, { remoteDataSource.toGenerateQr(apiService.generateQR(request)) }, { generateQR(request) })
}

internal fun ManagementRepositoryImpl.beachPassesInvitesFlow(): Flow<Resource<BeachPasses>> = flow {
    emitCall(this, { remoteDataSource.toBeachPasses(apiService.getBeachPassesInvites()) }, { getBeachPassesInvites() })
}

internal fun ManagementRepositoryImpl.unitUsersFlow(unitId: String): Flow<Resource<UnitUsers>> = flow {
    emitCall(this, { remoteDataSource.toUnitUsers(apiService.getUnitUsers(unitId)) }, { getUsers(unitId) })
}

internal fun ManagementRepositoryImpl.unitsFlow(communityId: String): Flow<Resource<Units>> = flow {
    emitCall(this, { remoteDataSource.toUnits(apiService.getUnits(communityId)) }, { getUnits(communityId) })
}
