/*
 * Serves community information lookups. getCommunityInfo binds this repository, a user id and a
 * community id into a new object and returns it inside a ServicesCall. The repository holds only
 * the collaborators given to its constructor, as public final fields that the bound object can
 * read through the instance it receives. Nothing is cached between calls, so each lookup builds
 * fresh objects.
 */
package com.garnolio.icommunity.repository.community_info;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;

import communityinforemote.CommunityInfoRemoteDataSource;

import repository.CommunityInfoRepository;

import networking.NetworkManager;

import servicecall.ServicesCall;

public final class CommunityInfoRepositoryImpl implements CommunityInfoRepository {

    public final ApiService apiService;
    public final CommunityInfoRemoteDataSource remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;

    /**
     * Each collaborator is stored as passed, with no null checks, and stays fixed for the
     * repository's life.
     */
    public CommunityInfoRepositoryImpl(ApiService apiService,
                                       CommunityInfoRemoteDataSource remoteDataSource, ResourceProvider resourceProvider,
                                       NetworkManager dispatcher, HandleApiError errorHandler,
                                       PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public final ServicesCall getCommunityInfo(final String userId, final String communityId) {
        return new ServicesCall(new CommunityInfoRepositoryImpl$getCommunityInfo$2(this, userId,
                communityId, null));
    }
}
