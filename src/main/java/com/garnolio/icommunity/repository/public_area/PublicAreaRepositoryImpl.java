/*
 * Provides public-area data as cold kotlinx Flows. Each of the two methods wraps a new block,
 * given this repository and null, with FlowKt.flow. The block therefore runs every time the
 * returned Flow is collected, not when the method is called. Collaborators are kept in public
 * final fields that the block can read through the instance it receives.
 */
package com.garnolio.icommunity.repository.public_area;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;

import networking.NetworkManager;

import publicareadata.PublicAreaDataSource;

import publicareadomain.PublicAreaRepository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class PublicAreaRepositoryImpl implements PublicAreaRepository {

    public final ApiService apiService;
    public final PublicAreaDataSource publicAreaDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    public PublicAreaRepositoryImpl(ApiService apiService,
                                    PublicAreaDataSource publicAreaDataSource,
                                    ResourceProvider resourceProvider,
                                    NetworkManager dispatcher,
                                    HandleApiError handleApiError,
                                    PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.publicAreaDataSource = publicAreaDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
    }

    @Override
    public Flow getPublicArea() {
        // Because flow() is cold, two collectors of one returned Flow each run the block
        // separately.
        return FlowKt.flow(new PublicAreaRepositoryImpl$getPublicArea$2(this, null));

    }

    @Override
    public Flow getEmaarHomePublicArea() {
        // This method takes no arguments, like getPublicArea, and differs only in the block class
        // it wraps.
        return FlowKt.flow(new PublicAreaRepositoryImpl$getEmaarHomePublicArea$2(this, null));

    }
}
