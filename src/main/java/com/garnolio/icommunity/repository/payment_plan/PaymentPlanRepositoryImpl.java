/*
 * Builds payment-plan lookups for units and for property, developer and maintenance plans. Each
 * public method wraps a new block object in a new j_2 and returns it. The block is given this
 * repository, the caller's String arguments in order, and a trailing null. The five stored
 * collaborators sit in public final fields, so each block can reach them through the instance it
 * receives.
 */
package com.garnolio.icommunity.repository.payment_plan;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;

import networking.NetworkManager;

import javax.inject.Inject;

import paymentplandata.PaymentPlanDataSource;

import repository.PaymentPlanRepository;

import yj.j_2;

public final class PaymentPlanRepositoryImpl implements PaymentPlanRepository {

    public final ApiService apiService;
    public final PaymentPlanDataSource paymentPlanDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    @Inject
    public PaymentPlanRepositoryImpl(ApiService apiService,
                                     PaymentPlanDataSource paymentPlanDataSource,
                                     ResourceProvider resourceProvider,
                                     NetworkManager dispatcher,
                                     HandleApiError handleApiError, PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.paymentPlanDataSource = paymentPlanDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
    }

    @Override
    public j_2 getUnits(String userId) {
        // Each call builds a new block and a new j_2, so two calls with the same userId give two
        // separate objects that share only this repository.
        return new j_2<>(new PaymentPlanRepositoryImpl$getUnits$2(this, userId, null));

    }

    @Override
    public j_2 getPropertyPlanSummary(String userId, String associatedUnitId) {
        // userId and associatedUnitId are both Strings passed in that order, so swapping them at a
        // call site still compiles.
        return new j_2<>(new PaymentPlanRepositoryImpl$getPropertyPlanSummary$2(this, userId, associatedUnitId, null));

    }

    @Override
    public j_2 getDeveloperPaymentPlan(String userId) {
        return new j_2<>(new PaymentPlanRepositoryImpl$getDorraPaymentPlan$2(this, userId, null));
    }

    @Override
    public j_2 getPropertyPaymentPlan(String userId, String associatedUnitId) {
        // This method has the same two-String shape as getPropertyPlanSummary, so only the method
        // chosen decides which block class gets the pair.
        return new j_2<>(new PaymentPlanRepositoryImpl$getPropertyPaymentPlan$2(this, userId, associatedUnitId, null));
    }

    @Override
    public j_2 getPropertyMaintenancePaymentPlan(String userId, String associatedUnitId) {
        return new j_2<>(new PaymentPlanRepositoryImpl$getPropertyMaintenancePaymentPlan$2(this, userId, associatedUnitId, null));
    }

}
