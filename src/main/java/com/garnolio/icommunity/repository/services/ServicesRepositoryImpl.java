package com.garnolio.icommunity.repository.services;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.services.LocationRequestModel;
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel;
import com.garnolio.icommunity.network.request.social.PostActionRequestModel;

import core.NetworkManager;

import servicesdata.ServiceCatalog;

import servicesdomain.ServiceRepository;

import yj.j_2;

/**
 * Services repository backed by a ServiceCatalog held under the name servicesDataSource. Every
 * method wraps a new block in j_2 with null as the last argument.
 */
public final class ServicesRepositoryImpl implements ServiceRepository {

    public final ApiService apiService;
    public final ServiceCatalog servicesDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    /**
     * PreferenceHelper is accepted but not kept.
     */
    public ServicesRepositoryImpl(ApiService apiService,
                                  ServiceCatalog servicesDataSource,
                                  ResourceProvider resourceProvider,
                                  NetworkManager dispatcher,
                                  HandleApiError handleApiError,
                                  PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.servicesDataSource = servicesDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
    }

    @Override
    public j_2 getUnits(String userId) {
        return new j_2<>(new ServicesRepositoryImpl$getUnits$2(this, userId, null));

    }

    @Override
    public j_2 rateService(PostActionRequestModel model) {
        return new j_2<>(new ServicesRepositoryImpl$rateService$2(this, model, null));
    }

    @Override
    public j_2 cancelOrder(PostActionRequestModel postRequestModel) {
        return new j_2<>(new ServicesRepositoryImpl$cancelOrder$2(this, postRequestModel, null));
    }

    /**
     * rateService, cancelOrder and reOpenOrder all take PostActionRequestModel, so the method
     * chosen alone decides which action the block performs.
     */
    @Override
    public j_2 reOpenOrder(PostActionRequestModel postRequestModel) {
        return new j_2<>(new ServicesRepositoryImpl$reOpenOrder$2(this, postRequestModel, null));
    }

    @Override
    public j_2 getSubServices(String parentService) {
        return new j_2<>(new ServicesRepositoryImpl$getSubServices$2(this, parentService, null));

    }

    @Override
    public j_2 addNewService(OrderDetailsRequestModel orderDetailsRequestModel) {
        return new j_2<>(new ServicesRepositoryImpl$addNewService$2(this, orderDetailsRequestModel, null));
    }

    @Override
    public j_2 getServices() {
        return new j_2<>(new ServicesRepositoryImpl$getServices$2(this, null));
    }

    /**
     * requestId, setting and userId are passed in the same order as
     * RequestsRepositoryImpl.openAndCloseRequests, and all three are Strings, so an argument
     * mix-up is not caught at compile time.
     */
    @Override
    public j_2 openAndCloseServices(String requestId, String setting, String userId) {
        return new j_2<>(new ServicesRepositoryImpl$openAndCloseServices$2(this, requestId, setting, userId, null));

    }

    /**
     * This is the only method here taking a LocationRequestModel, which is passed unchanged to its
     * block.
     */
    @Override
    public j_2 setUnitLocation(LocationRequestModel locationRequestModel) {
        return new j_2<>(new ServicesRepositoryImpl$setUnitLocation$2(this, locationRequestModel, null));
    }
}
