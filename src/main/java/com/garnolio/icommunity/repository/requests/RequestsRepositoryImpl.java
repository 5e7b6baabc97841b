package com.garnolio.icommunity.repository.requests;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.post_social.PostRequestModel;
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel;
import com.garnolio.icommunity.network.request.social.PostActionRequestModel;

import core.NetworkManager;

import requestsdata.RequestsDataSource;

import requestsdomain.RequestRepository;

import yj.j_2;

/**
 * Repository for requests. Each method wraps a fresh block in j_2, with this instance first, the
 * call arguments next and null last.
 */
public final class RequestsRepositoryImpl implements RequestRepository {

    public final ApiService apiService;
    public final RequestsDataSource requestsDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    /**
     * PreferenceHelper is taken for signature parity but not stored.
     */
    public RequestsRepositoryImpl(ApiService apiService,
                                  RequestsDataSource requestsDataSource,
                                  ResourceProvider resourceProvider,
                                  NetworkManager dispatcher,
                                  HandleApiError handleApiError,
                                  PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.requestsDataSource = requestsDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
    }

    @Override
    public j_2 getUnits(String userId) {
        return new j_2<>(new RequestsRepositoryImpl$getUnits$2(this, userId, null));

    }

    @Override
    public j_2 rateService(PostActionRequestModel model) {
        return new j_2<>(new RequestsRepositoryImpl$rateService$2(this, model, null));
    }

    /**
     * Like rateService, this takes a PostActionRequestModel, so both methods accept the same model
     * type and only the method chosen tells them apart.
     */
    @Override
    public j_2 cancelOrder(PostActionRequestModel postRequestModel) {
        return new j_2<>(new RequestsRepositoryImpl$cancelOrder$2(this, postRequestModel, null));
    }

    @Override
    public j_2 getPermissions(String userId) {
        return new j_2<>(new RequestsRepositoryImpl$getPermissions$2(this, userId, null));

    }

    @Override
    public j_2 addNewRequest(OrderDetailsRequestModel orderDetailsRequestModel) {
        return new j_2<>(new RequestsRepositoryImpl$addNewRequest$2(this, orderDetailsRequestModel, null));
    }

    /**
     * All three arguments are Strings passed in the same order to the block. Reordering them at a
     * call site compiles without error.
     */
    @Override
    public j_2 openAndCloseRequests(String requestId, String setting, String userId) {
        return new j_2<>(new RequestsRepositoryImpl$openAndCloseRequests$2(this, requestId, setting, userId, null));
    }

    /**
     * Uses a PostRequestModel, unlike the other write methods, which use PostActionRequestModel or
     * OrderDetailsRequestModel.
     */
    @Override
    public j_2 uploadImage(PostRequestModel postRequestModel) {
        return new j_2<>(new RequestsRepositoryImpl$uploadImage$2(this, postRequestModel, null));
    }

    @Override
    public j_2 getRequests() {
        return new j_2<>(new RequestsRepositoryImpl$getRequests$2(this, null));
    }
}
