package com.garnolio.icommunity.repository.reservation;

import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody;

import core.NetworkManager;

import reservationdata.ReservationDataSource;

import reservationdomain.ReservationRepository;

import yj.j_2;

/**
 * Reservation repository. Unlike its siblings, its constructor takes no PreferenceHelper. Each
 * method wraps a new block in j_2 and does no work until that value is used.
 */
public final class ReservationRepositoryImpl implements ReservationRepository {

    public final ApiService apiService;
    public final ReservationDataSource reservationDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    /**
     * The five arguments are stored as given, in the same order as the fields.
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
    public j_2 getUnits(String userId) {
        return new j_2<>(new ReservationRepositoryImp$getUnits$2(this, userId, null));

    }

    /**
     * The block class name differs from this method's name. The block receives only reservationId
     * and the trailing null.
     */
    @Override
    public j_2 cancelReservation(String reservationId) {
        return new j_2<>(new ReservationRepositoryImp$onCancelReservation$2(this, reservationId, null));

    }

    @Override
    public j_2 getReservationDetails(String reservationId, String languageId) {
        return new j_2<>(new ReservationRepositoryImp$getReservationDetails$2(this, reservationId, languageId, null));

    }

    /**
     * communityId is an int here, while other repositories pass community ids as Strings. Callers
     * must convert before calling.
     */
    @Override
    public j_2 getCourts(String languageId, int communityId) {
        return new j_2<>(new ReservationRepositoryImp$getCourts$2(this, languageId, communityId, null));

    }

    @Override
    public j_2 getReservationCategories() {
        return new j_2<>(new ReservationRepositoryImp$getReservationCategories$2(this, null));

    }

    @Override
    public j_2 getSchedule() {
        return new j_2<>(new ReservationRepositoryImp$getSchedule$2(this, null));

    }

    @Override
    public j_2 postReservation(PostReservationRequestBody postReservationRequestBody) {
        return new j_2<>(new ReservationRepositoryImp$postReservation$2(this, postReservationRequestBody, null));

    }

    @Override
    public j_2 getHistory() {
        return new j_2<>(new ReservationRepositoryImp$getHistory$2(this, null));

    }

    /**
     * Both date and courtId are Strings in that order. A swap at a call site compiles without
     * error.
     */
    @Override
    public j_2 getCourtTimeSlots(String date, String courtId) {
        return new j_2<>(new ReservationRepositoryImp$getCourtTimeSlots$2(this, date, courtId, null));

    }
}
