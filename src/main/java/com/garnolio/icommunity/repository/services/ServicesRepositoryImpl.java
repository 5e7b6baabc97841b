package com.garnolio.icommunity.repository.services;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.services.LocationRequestModel;
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel;
import com.garnolio.icommunity.network.request.social.PostActionRequestModel;

import networking.NetworkManager;

import servicesdata.ServiceCatalog;

import servicesdomain.ServiceRepository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Services repository backed by a ServiceCatalog held under the name servicesDataSource. Every
 * method wraps a new block in a cold Flow with null as the last argument.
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
    public Flow listUnits(String userId) {
        return FlowKt.flow(new ServicesRepositoryImpl$getUnits$2(this, userId, null));

    }

    @Override
    public Flow rateRequest(PostActionRequestModel model) {
        return FlowKt.flow(new ServicesRepositoryImpl$rateService$2(this, model, null));
    }

    @Override
    public Flow cancelRequest(PostActionRequestModel postRequestModel) {
        return FlowKt.flow(new ServicesRepositoryImpl$cancelOrder$2(this, postRequestModel, null));
    }

    /**
     * rateRequest, cancelRequest and reopenRequest all take PostActionRequestModel, so the method
     * chosen alone decides which action the block performs.
     */
    @Override
    public Flow reopenRequest(PostActionRequestModel postRequestModel) {
        return FlowKt.flow(new ServicesRepositoryImpl$reOpenOrder$2(this, postRequestModel, null));
    }

    @Override
    public Flow getSubServices(String parentService) {
        return FlowKt.flow(new ServicesRepositoryImpl$getSubServices$2(this, parentService, null));

    }

    @Override
    public Flow addNewService(OrderDetailsRequestModel orderDetailsRequestModel) {
        return FlowKt.flow(new ServicesRepositoryImpl$addNewService$2(this, orderDetailsRequestModel, null));
    }

    @Override
    public Flow listServices() {
        return FlowKt.flow(new ServicesRepositoryImpl$getServices$2(this, null));
    }

    /**
     * requestId, setting and userId are passed in the same order as
     * RequestsRepositoryImpl.getServices, and all three are Strings, so an argument
     * mix-up is not caught at compile time.
     */
    @Override
    public Flow listServicesByType(String requestId, String setting, String userId) {
        return FlowKt.flow(new ServicesRepositoryImpl$openAndCloseServices$2(this, requestId, setting, userId, null));

    }

    /**
     * This is the only method here taking a LocationRequestModel, which is passed unchanged to its
     * block.
     */
    @Override
    public Flow setUnitLocation(LocationRequestModel locationRequestModel) {
        return FlowKt.flow(new ServicesRepositoryImpl$setUnitLocation$2(this, locationRequestModel, null));
    }
}
