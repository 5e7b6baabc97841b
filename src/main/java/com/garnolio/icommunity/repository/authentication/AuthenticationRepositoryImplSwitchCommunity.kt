/*
 * Switches the session to the community with the given id and maps the response to a SignedInUser.
 * The user is stored, then reported to the supplied collector as Loading followed by Success or an
 * error. When offline, only a no-connection Error is emitted.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.collectSwitchCommunity(
    communityId: String,
    emitter: FlowCollector<Resource<SignedInUser>>
) {
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            val emaarResponse = apiService.switchCommunity(communityId)
            val result = responseMapper.toSignedInUser(emaarResponse)
            // Storing happens before Success is emitted. If userPassword is null, !! throws, the
            // generic catch below emits its error, and Success never arrives.
            AuthenticationRepositoryImpl.saveSignedInUser(
                this,
                result,
                preferenceHelper.userEmail,
                preferenceHelper.userPassword!!
            )
            emitter.emit(Resource.Success(result))
        } catch (e: HttpException) {
            // This call passes true as a second argument to handleApiErrors. A flagged re-auth
            // replays switchCommunity with the same id.
            val (reFetchOAuth, errorMessageFinal) = handleApiError.handleApiErrors(e, true)
            if (reFetchOAuth) {
                emitter.emitAll(switchCommunity(communityId) as Flow<Resource<SignedInUser>>)
                return
            }
            e.printStackTrace()
            emitter.emit(Resource.ErrorWithCode(errorMessageFinal))
        } catch (e: Exception) {
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        val message = resourceProvider.getString(R.string.no_internet_connection)
        emitter.emit(Resource.Error(message))
    }
}
