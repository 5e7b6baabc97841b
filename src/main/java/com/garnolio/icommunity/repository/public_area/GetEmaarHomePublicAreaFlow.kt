package com.garnolio.icommunity.repository.public_area

import com.garnolio.icommunity.domain.public_area.emaar.PublicAreaHome
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * This function is used to obtain the Emaar home public area
 */
suspend fun FlowCollector<Resource<PublicAreaHome>>.getEmaarHomePublicAreaFlow(repository: PublicAreaRepositoryImpl){
    // Checked before the try, so an offline call emits only the no-connection error and never
    // Loading.
    if(!repository.dispatcher.isNetworkAvailable()){
        emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        return

    }
    try {
        emit(Resource.Loading())
        val response = repository.apiService.getEmaarHomePublicArea(FlavorParams.APP_ID)
        // The mapping runs inside the try, so a mapping failure gives the generic error rather
        // than an HTTP one.
        val publicAreaUrls = repository.publicAreaDataSource.toPublicAreaHome(response)
        emit(Resource.Success(publicAreaUrls))

    } catch(e: HttpException){
        // Inside apply, handleApiError and getEmaarHomePublicArea resolve on the repository, while
        // emit still goes to this collector.
        repository.apply {
            val result=handleApiError.handleApiErrors(e)
            // When the first value of the pair is true, getEmaarHomePublicArea is called again
            // and its results are emitted instead of the error with code below.
            if(result.first){
                emitAll(getEmaarHomePublicArea() as Flow<Resource<PublicAreaHome>>)
                return
            }
            e.printStackTrace()
            emit(Resource.ErrorWithCode(result.second,2))

        }


    }catch(e: Exception) {
        // Any non-HTTP failure, mapping included, gives only the generic message.
        emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))

    }
}
