/*
 * Serves business listings, categories, favourites and post details. Each request gets its own
 * object, bound to this repository and the call's arguments, and the method returns the Flow that
 * object's asFlow produces. There are two listing paths, each with its own category call:
 * getListings takes community, city, country and sorting, while getListingsInside takes only a
 * community id. The collaborators are fixed in the constructor and reached by those objects
 * through the repository instance.
 */
package com.garnolio.icommunity.repository.discover;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel;

import discoverremote.DiscoverRemoteDataSource;

import repository.BusinessRepository;

import networking.NetworkManager;

import kotlinx.coroutines.flow.Flow;

public final class DiscoverRepositoryImpl implements BusinessRepository {

    public final ApiService apiService;
    public final DiscoverRemoteDataSource remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;

    /**
     * Stores the collaborators unchanged and without null checks.
     */
    public DiscoverRepositoryImpl(ApiService apiService, DiscoverRemoteDataSource remoteDataSource , ResourceProvider resourceProvider, NetworkManager dispatcher, HandleApiError errorHandler, PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public final Flow getListings(final String communityId, final String cityId, final String countryId, final String sorting) {
        return new GetZalvoTecFlow(this, communityId, cityId, countryId, sorting).asFlow();
    }

    @Override
    public final Flow getZalvoTecCategories() {
        return new GetZalvoTecCategoriesFlow(this).asFlow();
    }

    @Override
    public final Flow fetchFavorites() {
        return new GetZalvoTecFavoritesFlow(this).asFlow();
    }

    @Override
    public final Flow addFavorite(final ZalvoTecFavoriteRequestModel requestModel) {
        return new AddZalvoTecFavoriteFlow(this, requestModel).asFlow();
    }

    /**
     * removeFavorite builds the same object type as addFavorite. Passing the same request model to
     * either method therefore yields the same operation.
     */
    @Override
    public final Flow removeFavorite(final ZalvoTecFavoriteRequestModel requestModel) {
        // The favourite call both adds and removes; the request's flag says which.
        return new AddZalvoTecFavoriteFlow(this, requestModel).asFlow();
    }

    @Override
    public final Flow getZalvoTecDetails(final String userId, final String postId, final String businessId) {
        // The user id, post id and business id go to the post object in this order. All three are
        // plain Strings, so swapping two of them is not caught.
        return new GetZalvoTecPostFlow(this, userId, postId, businessId).asFlow();
    }

    @Override
    public final Flow getZalvoTecCategoriesInside() {
        return new GetZalvoTecCategoriesInsideFlow(this).asFlow();
    }

    @Override
    public final Flow getListingsInside(final String communityId) {
        return new GetZalvoTecInsideFlow(this, communityId).asFlow();
    }
}
