/*
 * Serves complaint operations: listing, categories, creation, deletion, details, rating and units.
 * Each one turns the call's arguments into a Flow through the kotlinx flow builder. That builder
 * runs its block only when the Flow is collected, so calling a method does no work. Each
 * collection runs the block again, so collecting one returned Flow twice repeats the operation.
 * The collaborators are set once in the constructor and read by the bound objects through the
 * instance they receive.
 */
package com.garnolio.icommunity.repository.complaints;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel;
import com.garnolio.icommunity.network.request.social.PostActionRequestModel;

import complaintsremote.ComplaintsRemoteDataSource;

import complaintsrepository.ComplaintsRepository;

import networking.NetworkManager;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Each operation returns a new cold Flow built around a new object bound to this repository.
 */
public final class ComplaintsRepositoryImpl implements ComplaintsRepository {

    public final ApiService apiService;
    public final ComplaintsRemoteDataSource remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;

    /**
     * Stores the collaborators as given, without null checks. They are final, so every Flow built
     * later uses the same instances.
     */
    public ComplaintsRepositoryImpl(ApiService apiService, ComplaintsRemoteDataSource remoteDataSource, ResourceProvider resourceProvider, NetworkManager dispatcher, HandleApiError errorHandler, PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public final Flow getAllComplaints(final String communityId, final String unitId, final String userId) {
        return FlowKt.flow(new ComplaintsRepositoryImpl$getAllComplaints$2(this, communityId,
                unitId, userId, null));
    }

    @Override
    public final Flow getComplaintsCategories() {
        return FlowKt.flow(new ComplaintsRepositoryImpl$getComplaintsCategories$2(this, null));
    }

    @Override
    public final Flow addNewComplaint(final OrderDetailsRequestModel orderDetailsRequestModel) {
        // Collecting this Flow more than once reruns its block with the same request model. A
        // caller wanting a single submission should collect it once.
        return FlowKt.flow(new ComplaintsRepositoryImpl$addNewComplaint$2(this,
                orderDetailsRequestModel, null));
    }

    @Override
    public final Flow deleteComplaint(final PostActionRequestModel postActionRequestModel) {
        // deleteComplaint, getDetailsComplaints and rateService take the same request model type.
        // Which operation runs is set only by the bound object each method picks.
        return FlowKt.flow(new ComplaintsRepositoryImpl$deleteComplaint$2(this,
                postActionRequestModel, null));
    }

    @Override
    public final Flow getDetailsComplaints(final PostActionRequestModel postActionRequestModel) {
        return FlowKt.flow(new ComplaintsRepositoryImpl$getDetailsComplaints$2(this,
                postActionRequestModel, null));
    }

    @Override
    public final Flow rateService(final PostActionRequestModel postActionRequestModel) {
        return FlowKt.flow(new ComplaintsRepositoryImpl$rateService$2(this,
                postActionRequestModel, null));
    }

    @Override
    public final Flow getUnits(final String communityId) {
        return FlowKt.flow(new ComplaintsRepositoryImpl$getUnits$2(this, communityId, null));
    }
}
