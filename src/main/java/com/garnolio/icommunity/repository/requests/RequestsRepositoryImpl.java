/*
 * Exposes unit, permission, rating, cancelling, image-upload and request operations. Each method
 * delegates to a matching static helper on RequestsRepositoryImplFlowsKt, passing this repository
 * first and the caller's arguments after it. The helpers get the whole instance, so they reach the
 * API service, data source, resource provider, dispatcher and error handler through its fields
 * rather than as parameters. No method keeps state beyond those five fields, which the constructor
 * sets once.
 */
package com.garnolio.icommunity.repository.requests;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.post_social.PostRequestModel;
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel;
import com.garnolio.icommunity.network.request.social.PostActionRequestModel;

import networking.NetworkManager;

import requestsdata.RequestsDataSource;

import repository.RequestRepository;

import kotlinx.coroutines.flow.Flow;

/**
 * Repository for requests. Each method returns a fresh cold Flow whose body is in
 * RequestsRepositoryImplFlows.kt.
 */
public final class RequestsRepositoryImpl implements RequestRepository {

    /**
     * The field is public so the helpers, which live outside this class, can read it through the
     * instance they are handed.
     */
    public final ApiService apiService;
    public final RequestsDataSource requestsDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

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
    public Flow getUnit(String userId) {
        // Method and helper names differ here (getUnit calls unitsFlow), so trace behaviour by the
        // helper name.
        return RequestsRepositoryImplFlowsKt.unitsFlow(this, userId);

    }

    @Override
    public Flow rateRequest(PostActionRequestModel model) {
        return RequestsRepositoryImplFlowsKt.rateServiceFlow(this, model);
    }

    /**
     * Like rateRequest, this takes a PostActionRequestModel, so both methods accept the same model
     * type and only the method chosen tells them apart.
     */
    @Override
    public Flow cancelRequest(PostActionRequestModel postRequestModel) {
        return RequestsRepositoryImplFlowsKt.cancelOrderFlow(this, postRequestModel);
    }

    @Override
    public Flow getPermissions(String userId) {
        // getPermissions needs a userId, while getRequestsAndPermissions below takes none and
        // calls a different helper.
        return RequestsRepositoryImplFlowsKt.permissionsFlow(this, userId);

    }

    @Override
    public Flow addNewRequest(OrderDetailsRequestModel orderDetailsRequestModel) {
        return RequestsRepositoryImplFlowsKt.addNewRequestFlow(this, orderDetailsRequestModel);
    }

    /**
     * All three arguments are Strings passed in the same order to the flow. Reordering them at a
     * call site compiles without error.
     */
    @Override
    public Flow getServices(String requestId, String setting, String userId) {
        return RequestsRepositoryImplFlowsKt.openAndCloseRequestsFlow(this, requestId, setting, userId);
    }

    @Override
    public Flow uploadImage(PostRequestModel postRequestModel) {
        // uploadImage takes a PostRequestModel, not the PostActionRequestModel used by rateRequest
        // and cancelRequest.
        return RequestsRepositoryImplFlowsKt.uploadImageFlow(this, postRequestModel);
    }

    @Override
    public Flow getRequestsAndPermissions() {
        // requestsFlow receives only this repository, so anything it uses beyond that comes from
        // the repository's fields, not from an argument.
        return RequestsRepositoryImplFlowsKt.requestsFlow(this);
    }
}
