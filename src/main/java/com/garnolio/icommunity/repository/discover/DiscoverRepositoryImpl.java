package com.garnolio.icommunity.repository.discover;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel;

import discoverremote.DiscoverRemoteDataSource;

import discoverrepository.BusinessRepository;

import networking.NetworkManager;

import servicecall.ServicesCall;

/**
 * This class implements BusinessRepository, the discover interface, even though the class name
 * says Discover.
 */
public final class DiscoverRepositoryImpl implements BusinessRepository {

    public final ApiService apiService;
    public final DiscoverRemoteDataSource remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;

    /**
     * Each argument is stored once in a final field.
     */
    public DiscoverRepositoryImpl(ApiService apiService, DiscoverRemoteDataSource remoteDataSource , ResourceProvider resourceProvider, NetworkManager dispatcher, HandleApiError errorHandler, PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public final ServicesCall getZalvoTec(final String communityId, final String cityId, final String countryId, final String sorting) {
        // The four strings are all the same type, so they must be passed in the order community,
        // city, country, sorting.
        return new ServicesCall(new DiscoverRepositoryImpl$getZalvoTec$2(this, communityId,
                cityId, countryId, sorting, null));
    }

    @Override
    public final ServicesCall getZalvoTecCategories() {
        return new ServicesCall(new DiscoverRepositoryImpl$getZalvoTecCategories$2(this,
                null));
    }

    @Override
    public final ServicesCall getZalvoTecFavorites() {
        // Listing favorites takes no filter. Adding a favorite takes a request model instead.
        return new ServicesCall(new DiscoverRepositoryImpl$getZalvoTecFavorites$2(this, null));
    }

    @Override
    public final ServicesCall addZalvoTecFavorite(final ZalvoTecFavoriteRequestModel requestModel) {
        return new ServicesCall(new DiscoverRepositoryImpl$addZalvoTecFavorite$2(this,
                requestModel, null));
    }

    @Override
    public final ServicesCall getZalvoTecPost(final String userId, final String postId, final String businessId) {
        // The post lookup takes three ids in the order user, post, business.
        return new ServicesCall(new DiscoverRepositoryImpl$getZalvoTecPost$2(this, userId,
                postId, businessId, null));
    }

    @Override
    public final ServicesCall getZalvoTecCategoriesInside() {
        // These inside variants are separate calls from the plain listing and category calls, each
        // with its own object.
        return new ServicesCall(new DiscoverRepositoryImpl$getZalvoTecCategoriesInside$2(this,
                null));
    }

    @Override
    public final ServicesCall getZalvoTecInside(final String communityId) {
        return new ServicesCall(new DiscoverRepositoryImpl$getZalvoTecInside$2(this,
                communityId, null));
    }
}
