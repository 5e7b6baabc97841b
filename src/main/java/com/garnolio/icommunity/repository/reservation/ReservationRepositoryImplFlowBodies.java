/*
 * Attaches each reservation repository call to a small class that does the work. On every
 * collection, a Function2's invoke builds a new *Flow object from the repository and its stored
 * arguments and calls run with the collector and the continuation. It returns run's result
 * unchanged, so a suspension in run suspends invoke too. The Function2 objects hold only final
 * fields set in their constructors, so each collection rebuilds its worker with the same arguments
 * and no two collections share a worker instance.
 */
package com.garnolio.icommunity.repository.reservation;

import com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * The flow bodies of ReservationRepositoryImpl: each method there returns flow(new ...$2(...)).
 * Every block below is the suspend lambda that flow runs on each collection; it hands the
 * collector to the rewritten body in this package (a *Flow.kt class).
 */

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$getUnits$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;
    // The user id is the only value UnitsFlow receives besides the repository.
    private final String userId;

    ReservationRepositoryImp$getUnits$2(final ReservationRepositoryImpl this$0, final String userId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.userId = userId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // The worker is created inside invoke rather than in the constructor, so each collection
        // starts with a new UnitsFlow.
        return new UnitsFlow(this$0, userId).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$onCancelReservation$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;
    private final String reservationId;

    ReservationRepositoryImp$onCancelReservation$2(final ReservationRepositoryImpl this$0, final String reservationId, final Continuation<?> completion) {
        this.this$0 = this$0;
        // reservationId is captured when the flow is built and handed to CancelReservationFlow on
        // each collection.
        this.reservationId = reservationId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return new CancelReservationFlow(this$0, reservationId).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$getReservationDetails$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;
    private final String reservationId;
    private final String languageId;

    ReservationRepositoryImp$getReservationDetails$2(final ReservationRepositoryImpl this$0, final String reservationId, final String languageId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.reservationId = reservationId;
        this.languageId = languageId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // reservationId comes before languageId, in the constructor and in the
        // ReservationDetailsFlow call alike.
        return new ReservationDetailsFlow(this$0, reservationId, languageId).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$getCourts$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;
    private final String languageId;
    // communityId is an int here, while the other ids in this file are Strings; it is passed
    // through with no conversion.
    private final int communityId;

    ReservationRepositoryImp$getCourts$2(final ReservationRepositoryImpl this$0, final String languageId, final int communityId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.languageId = languageId;
        this.communityId = communityId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // languageId then communityId, the same order the constructor took them.
        return new CourtsFlow(this$0, languageId, communityId).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$getReservationCategories$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;

    ReservationRepositoryImp$getReservationCategories$2(final ReservationRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Categories, schedule and history take no arguments, so their workers are built from the
        // repository alone.
        return new ReservationCategoriesFlow(this$0).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$getSchedule$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;

    ReservationRepositoryImp$getSchedule$2(final ReservationRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return new ScheduleFlow(this$0).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$postReservation$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;
    private final PostReservationRequestBody postReservationRequestBody;

    ReservationRepositoryImp$postReservation$2(final ReservationRepositoryImpl this$0, final PostReservationRequestBody postReservationRequestBody, final Continuation<?> completion) {
        this.this$0 = this$0;
        // The request body is held by reference and passed to PostReservationFlow unchanged.
        this.postReservationRequestBody = postReservationRequestBody;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return new PostReservationFlow(this$0, postReservationRequestBody).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$getHistory$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;

    ReservationRepositoryImp$getHistory$2(final ReservationRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // HistoryFlow is rebuilt on every collection, like the other workers here.
        return new HistoryFlow(this$0).run(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ReservationRepositoryImp$getCourtTimeSlots$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ReservationRepositoryImpl this$0;
    // date and courtId are both Strings, so swapping them still compiles; only their position
    // tells them apart.
    private final String date;
    private final String courtId;

    ReservationRepositoryImp$getCourtTimeSlots$2(final ReservationRepositoryImpl this$0, final String date, final String courtId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.date = date;
        this.courtId = courtId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // The constructor takes date before courtId, but CourtTimeSlotsFlow receives courtId
        // first; keep this order in step with that class's parameters.
        return new CourtTimeSlotsFlow(this$0, courtId, date).run(collector, continuation);
    }
}
