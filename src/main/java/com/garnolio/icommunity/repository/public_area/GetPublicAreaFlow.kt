package com.garnolio.icommunity.repository.public_area

import com.garnolio.icommunity.domain.public_area.general.GeneralPublicArea
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException
import datasource.PublicAreaDataSource

/**
 * This function is used to obtain the general public area
 */
suspend fun FlowCollector<Resource<GeneralPublicArea>>.getPublicAreaFlow(repository: PublicAreaRepositoryImpl){
    // Checked before the try, so an offline call emits only the no-connection error and never
    // Loading.
    if(!repository.dispatcher.isNetworkAvailable()){
        emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        return

    }
    try {
        emit(Resource.Loading())
        val response = repository.apiService.getPublicAreaUrl(FlavorParams.APP_ID)
        // The mapping is called on PublicAreaDataSource itself, not on the repository's data
        // source. It runs inside the try, so a mapping failure gives the generic error.
        val publicAreaUrl = PublicAreaDataSource.toGeneralPublicArea(response)
        emit(Resource.Success(publicAreaUrl))

    } catch(e: HttpException){
        // Inside apply, handleApiError and getPublicArea resolve on the repository, while emit
        // still goes to this collector.
        repository.apply {
            val result=handleApiError.handleApiErrors(e)
            // When the first value of the pair is true, getPublicArea is called again and its
            // results are emitted instead of the error with code below.
            if(result.first){
                emitAll(getPublicArea() as Flow<Resource<GeneralPublicArea>>)
                return
            }
            e.printStackTrace()
            emit(Resource.ErrorWithCode(result.second,2))

        }


    }catch(e: Exception) {
        // Any non-HTTP failure gives only the generic message, with no stack trace.
        emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))

    }
}
