package com.garnolio.icommunity.repository.public_area;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;

import networking.NetworkManager;

import publicareadata.IxraNexDataSource;

import publicareadomain.IxraNexRepository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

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
    public Flow getIxraNex() {
        return FlowKt.flow(new IxraNexRepositoryImpl$getIxraNex$2(this, null));

    }

    @Override
    public Flow getEmaarHomeIxraNex() {
        return FlowKt.flow(new IxraNexRepositoryImpl$getEmaarHomeIxraNex$2(this, null));

    }
}
