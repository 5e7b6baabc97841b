package repository

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.discover.BusinessCategories
import com.garnolio.icommunity.domain.discover.ZalvoTec
import com.garnolio.icommunity.domain.discover.ZalvoTecDetails
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Discover: business listings, their categories, details and favourites. Each Flow is cold.
 */
interface BusinessRepository {

    /**
     * All four arguments are nullable strings, page and limit included, so paging values travel as
     * text.
     */
    fun getListings(
        communityId: String?,
        categoryId: String?,
        page: String?,
        limit: String?
    ): Flow<Resource<ZalvoTec>>

    fun getZalvoTecCategories(): Flow<Resource<BusinessCategories>>

    /**
     * Favourites come back in the same ZalvoTec type as the listings.
     */
    fun fetchFavorites(): Flow<Resource<ZalvoTec>>

    fun addFavorite(request: ZalvoTecFavoriteRequestModel): Flow<Resource<Status>>

    /** The same favourite call as [addFavorite]; the request's flag tells the server to remove. */
    fun removeFavorite(request: ZalvoTecFavoriteRequestModel): Flow<Resource<Status>>

    /**
     * A listing's details are looked up by id, type and source together.
     */
    fun getZalvoTecDetails(id: String, type: String, source: String): Flow<Resource<ZalvoTecDetails>>

    fun getZalvoTecCategoriesInside(): Flow<Resource<BusinessCategories>>

    fun getListingsInside(zalvoTecId: String?): Flow<Resource<ZalvoTec>>
}
