/*
 * Serves bill and invoice requests. Each method puts its arguments and this repository into a new
 * bound object and returns that object wrapped in a new ServicesCall. The four methods share no
 * mutable state, and no call order between them is required. The five collaborators are fixed in
 * the constructor and kept as public final fields, which the bound objects can reach through the
 * instance they receive.
 */
package com.garnolio.icommunity.repository.bills;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel;
import com.garnolio.icommunity.utils.InvoiceType;

import billsremote.BillsRemoteDataSource;

import repository.BillRepository;

import networking.NetworkManager;

import servicecall.ServicesCall;

public final class BillsRepositoryImpl implements BillRepository {

    public final ApiService apiService;
    public final BillsRemoteDataSource remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;

    /**
     * Stores the collaborators as passed, with no null checks. The fields cannot be reassigned, so
     * every bound object built later sees the same instances.
     */
    public BillsRepositoryImpl(ApiService apiService, BillsRemoteDataSource remoteDataSource, ResourceProvider resourceProvider, NetworkManager dispatcher, HandleApiError errorHandler, PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public final ServicesCall getPaidInvoices(final String communityId, final String unitNo) {
        // The community id, the unit number and a trailing null are fixed when this method is
        // called. Nothing is fetched or cached by the repository itself.
        return new ServicesCall(new BillsRepositoryImpl$getPaidInvoices$2(this, communityId, unitNo,
                null));
    }

    @Override
    public final ServicesCall getDueInvoices(final String communityId, final String unitNo) {
        return new ServicesCall(new BillsRepositoryImpl$getDueInvoices$2(this, communityId, unitNo,
                null));
    }

    @Override
    public final ServicesCall getPaymentKey(final OnlinePaymentRequestModel onlinePaymentRequestModel) {
        return new ServicesCall(new BillsRepositoryImpl$getPaymentKey$2(this,
                onlinePaymentRequestModel, null));
    }

    @Override
    public final ServicesCall getInvoiceDetails(final String communityId,
                                          final InvoiceType invoiceType) {
        // The invoice type travels with the community id into the bound object, which decides what
        // to request for it.
        return new ServicesCall(new BillsRepositoryImpl$getInvoiceDetails$2(this, communityId,
                invoiceType, null));
    }
}
