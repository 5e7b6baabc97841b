package com.garnolio.icommunity.repository.public_area;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;

import core.NetworkManager;

import publicareadata.IxraNexDataSource;

import publicareadomain.IxraNexRepository;

import yj.j_2;

/**
 * Public-area repository. Neither method takes arguments, so each block works only from the fields
 * held by this instance.
 */
public final class IxraNexRepositoryImpl implements IxraNexRepository {

    public final ApiService apiService;
    public final IxraNexDataSource ixraNexDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    /**
     * PreferenceHelper is accepted but not assigned to any field.
     */
    public IxraNexRepositoryImpl(ApiService apiService,
                                    IxraNexDataSource ixraNexDataSource,
                                    ResourceProvider resourceProvider,
                                    NetworkManager dispatcher,
                                    HandleApiError handleApiError,
                                    PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.ixraNexDataSource = ixraNexDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
    }

    @Override
    public j_2 getIxraNex() {
        return new j_2<>(new IxraNexRepositoryImpl$getIxraNex$2(this, null));

    }

    /**
     * This block's class name differs from the method name. Trace calls through the class named in
     * the body.
     */
    @Override
    public j_2 getHomeIxraNex() {
        return new j_2<>(new IxraNexRepositoryImpl$getEmaarHomeIxraNex$2(this, null));

    }
}
