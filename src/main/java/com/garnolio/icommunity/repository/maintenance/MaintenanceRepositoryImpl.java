/*
 * Serves maintenance billing: fetching bills for a property unit, paying bills and listing a
 * community's units. Each is returned as a Flow from the kotlinx flow builder, wrapped around an
 * object bound to this repository and the arguments. The builder defers the work until collection
 * and reruns it for each collector. The collaborators are injected through the constructor and
 * kept as public final fields, which the bound objects read through the instance.
 */
package com.garnolio.icommunity.repository.maintenance;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.maintenance.PayMaintenanceBillsRequestModel;

import javax.inject.Inject;

import maintenanceremote.MaintenanceRemoteDataSource;

import repository.MaintenanceRepository;

import networking.NetworkManager;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class MaintenanceRepositoryImpl implements MaintenanceRepository {

    public final ApiService apiService;
    public final MaintenanceRemoteDataSource remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;


    /**
     * Marked with the javax.inject annotation, so a dependency-injection container can build this
     * class from all six parameters. None of them is null-checked here.
     */
    @Inject
    public MaintenanceRepositoryImpl(ApiService apiService, MaintenanceRemoteDataSource remoteDataSource,
                                     ResourceProvider resourceProvider, NetworkManager dispatcher, HandleApiError errorHandler,
                                     PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public final Flow getMaintenanceBills(final String propertyId, final String unitId) {
        return FlowKt.flow(new MaintenanceRepositoryImpl$getMaintenanceBills$2(this, propertyId, unitId, null));
    }

    @Override
    public final Flow payMaintenanceBill(final PayMaintenanceBillsRequestModel payBills) {
        // Each collection of this Flow reruns its block with the same payBills model, so it should
        // be collected once per payment.
        return FlowKt.flow(new MaintenanceRepositoryImpl$payMaintenanceBill$2(this, payBills, null));
    }

    @Override
    public final Flow getUnits(final String communityId) {
        return FlowKt.flow(new MaintenanceRepositoryImpl$getUnits$2(this, communityId, null));
    }
}
