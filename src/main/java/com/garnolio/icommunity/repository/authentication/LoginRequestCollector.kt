/*
 * Signs a user in from a request model and streams Loading, then Success or an error, to a flow
 * collector. The mapped SignedInUser is stored through saveSignedInUser, with the model's email
 * and password, before Success is emitted. Observers therefore get the user only after that call
 * returns. HTTP errors go through the repository's error handler, and any other exception yields
 * the generic message.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

@Suppress("FunctionName")
internal class LoginRequestCollector(
    private val repo: AuthenticationRepositoryImpl,
    private val model: SignInRequestModel
) {
    @Suppress("FunctionName")
    suspend operator fun invoke(collector: FlowCollector<Resource<SignedInUser>>){
        if (!repo.dispatcher.isConnected()) {
            collector.emit(Resource.Error(repo.resourceProvider.getString(R.string.no_internet_connection)))
            return
        }
        try {
            collector.emit(Resource.Loading())
            val response = repo.apiService.login(model)
            val user = repo.responseMapper.toSignedInUser(response)
            // The !! on email and password throws if either is null. That exception falls into the
            // generic Exception branch, so the user sees the generic error.
            AuthenticationRepositoryImpl.saveSignedInUser(repo, user, model.email!!, model.password!!)
            collector.emit(Resource.Success(user))
        } catch (e: HttpException) {
            val errors = repo.handleApiError
                .handleApiErrors(e, true)
            // Repeat the request once the error handler asks for it, then still report the error
            if (errors.first) {
                repo.login(model)
            }
            e.printStackTrace()
            collector.emit(Resource.ErrorWithCode(errors.second, 2))
        } catch (e: Exception) {
            collector.emit(Resource.Error(repo.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
