/*
 * Builds reservation operations as kotlinx Flows. These cover units, categories, courts and time
 * slots, booking and cancelling, details, schedule and history. Each method passes a new block
 * object to FlowKt.flow. The block gets this repository, then the method's arguments in the same
 * order, then a trailing null, and reaches the collaborators through the public final fields.
 * Block class names follow a ReservationRepositoryImp$...$2 pattern that does not always match the
 * method name. For example, unitRequest builds ReservationRepositoryImp$getUnits$2.
 */
package com.garnolio.icommunity.repository.reservation;

import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody;

import networking.NetworkManager;

import reservationdata.ReservationDataSource;

import repository.ReservationRepository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Reservation repository. Unlike its siblings, its constructor takes no PreferenceHelper. Each
 * method wraps a new block in a cold Flow and does no work until that flow is collected.
 */
public final class ReservationRepositoryImpl implements ReservationRepository {

    public final ApiService apiService;
    public final ReservationDataSource reservationDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    /**
     * All five arguments are stored as given with no null checks, so a null collaborator is
     * accepted at construction time.
     */
    public ReservationRepositoryImpl(ApiService apiService,
                                     ReservationDataSource reservationDataSource,
                                     ResourceProvider resourceProvider,
                                     NetworkManager dispatcher,
                                     HandleApiError handleApiError) {
        this.apiService = apiService;
        this.reservationDataSource = reservationDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
    }

    @Override
    public Flow unitRequest(String userId) {
        return FlowKt.flow(new ReservationRepositoryImp$getUnits$2(this, userId, null));

    }

    @Override
    public Flow cancelReservation(String reservationId) {
        return FlowKt.flow(new ReservationRepositoryImp$onCancelReservation$2(this, reservationId, null));

    }

    @Override
    public Flow getReservationDetails(String reservationId, String languageId) {
        return FlowKt.flow(new ReservationRepositoryImp$getReservationDetails$2(this, reservationId, languageId, null));

    }

    @Override
    public Flow getCourts(String languageId, int communityId) {
        // communityId is the only int argument in this class. languageId comes first here, while
        // getReservationDetails takes it second.
        return FlowKt.flow(new ReservationRepositoryImp$getCourts$2(this, languageId, communityId, null));

    }

    @Override
    public Flow categoriesRequest() {
        // With no arguments, the block receives only this repository and null.
        return FlowKt.flow(new ReservationRepositoryImp$getReservationCategories$2(this, null));

    }

    @Override
    public Flow reservationScheduledRequest() {
        return FlowKt.flow(new ReservationRepositoryImp$getSchedule$2(this, null));

    }

    @Override
    public Flow reserve(PostReservationRequestBody postReservationRequestBody) {
        // The body object is passed by reference with no copy taken here, so changes made to it
        // before collection are visible to the block.
        return FlowKt.flow(new ReservationRepositoryImp$postReservation$2(this, postReservationRequestBody, null));

    }

    @Override
    public Flow reservationHistoryRequest() {
        // Like categoriesRequest and reservationScheduledRequest, this method takes no input and
        // differs only in the block class it wraps.
        return FlowKt.flow(new ReservationRepositoryImp$getHistory$2(this, null));

    }

    @Override
    public Flow getCourtTimeSlots(String date, String courtId) {
        // date and courtId are both Strings passed in that order, so swapping them at a call site
        // still compiles.
        return FlowKt.flow(new ReservationRepositoryImp$getCourtTimeSlots$2(this, date, courtId, null));

    }
}
