/*
 * Connects each complaints repository call to the function that emits its results. Every Function2
 * here stores the repository and the call's arguments in final fields when the flow is built. On
 * each collection, its invoke passes them, with the collector and the continuation, to a static
 * ...Kt function in this package. No class here emits anything or touches the network itself, so
 * the order of Loading, Success and errors is set entirely by the target function. Because the
 * fields never change, one instance serves every collection of its flow with the same arguments.
 */
package com.garnolio.icommunity.repository.complaints;

import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel;
import com.garnolio.icommunity.network.request.social.PostActionRequestModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * The flow bodies of ComplaintsRepositoryImpl: each method there returns flow(new ...$2(...)).
 * Every block below is the suspend lambda that flow runs on each collection; it hands the
 * collector to the rewritten body in this package (a ComplaintsRepositoryImpl<Call>.kt extension).
 */

@SuppressWarnings({"rawtypes", "unchecked"})
final class ComplaintsRepositoryImpl$getAllComplaints$2 implements Function2<FlowCollector, Continuation, Object> {
    // The repository the target function runs against; it is passed first, as the receiver of that
    // extension function.
    private final ComplaintsRepositoryImpl this$0;
    private final String communityId;
    private final String unitId;
    private final String userId;

    // The three ids are fixed here, when the flow is built, and are read again on every later
    // collection.
    ComplaintsRepositoryImpl$getAllComplaints$2(final ComplaintsRepositoryImpl this$0, final String communityId, final String unitId, final String userId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.communityId = communityId;
        this.unitId = unitId;
        this.userId = userId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // The ids go out in the order communityId, unitId, userId, matching the constructor. The
        // result is returned unchanged so that a suspension in the target also suspends this call.
        return ComplaintsRepositoryImplGetAllComplaintsKt.emitAllComplaints(this$0, collector, communityId, unitId, userId, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ComplaintsRepositoryImpl$getComplaintsCategories$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ComplaintsRepositoryImpl this$0;

    ComplaintsRepositoryImpl$getComplaintsCategories$2(final ComplaintsRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // With no arguments besides the repository, every collection calls the target with
        // identical inputs.
        return ComplaintsRepositoryImplGetComplaintsCategoriesKt.emitComplaintsCategories(this$0, collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ComplaintsRepositoryImpl$addNewComplaint$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ComplaintsRepositoryImpl this$0;
    private final OrderDetailsRequestModel orderDetailsRequestModel;

    ComplaintsRepositoryImpl$addNewComplaint$2(final ComplaintsRepositoryImpl this$0, final OrderDetailsRequestModel orderDetailsRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        // Only the reference to the request model is stored, so the target sees any changes made
        // to that object before collection.
        this.orderDetailsRequestModel = orderDetailsRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return ComplaintsRepositoryImplAddNewComplaintKt.emitAddNewComplaint(this$0, collector, orderDetailsRequestModel, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ComplaintsRepositoryImpl$deleteComplaint$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ComplaintsRepositoryImpl this$0;
    // Delete, details and rate below all carry a PostActionRequestModel; which endpoint it reaches
    // depends only on the target function each invoke names.
    private final PostActionRequestModel postActionRequestModel;

    ComplaintsRepositoryImpl$deleteComplaint$2(final ComplaintsRepositoryImpl this$0, final PostActionRequestModel postActionRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.postActionRequestModel = postActionRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return ComplaintsRepositoryImplDeleteComplaintKt.emitDeleteComplaint(this$0, collector, postActionRequestModel, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ComplaintsRepositoryImpl$getDetailsComplaints$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ComplaintsRepositoryImpl this$0;
    private final PostActionRequestModel postActionRequestModel;

    ComplaintsRepositoryImpl$getDetailsComplaints$2(final ComplaintsRepositoryImpl this$0, final PostActionRequestModel postActionRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.postActionRequestModel = postActionRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // The target is emitDetailsComplaints, whose name differs from the repository method
        // getDetailsComplaints.
        return ComplaintsRepositoryImplGetDetailsComplaintsKt.emitDetailsComplaints(this$0, collector, postActionRequestModel, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ComplaintsRepositoryImpl$rateService$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ComplaintsRepositoryImpl this$0;
    private final PostActionRequestModel postActionRequestModel;

    ComplaintsRepositoryImpl$rateService$2(final ComplaintsRepositoryImpl this$0, final PostActionRequestModel postActionRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.postActionRequestModel = postActionRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return ComplaintsRepositoryImplRateServiceKt.emitRateService(this$0, collector, postActionRequestModel, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ComplaintsRepositoryImpl$getUnits$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ComplaintsRepositoryImpl this$0;
    // The community id is the only value passed on besides the repository.
    private final String communityId;

    ComplaintsRepositoryImpl$getUnits$2(final ComplaintsRepositoryImpl this$0, final String communityId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.communityId = communityId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Hands over to emitUnits; the maintenance repository has its own separate getUnits body.
        return ComplaintsRepositoryImplGetUnitsKt.emitUnits(this$0, collector, communityId, continuation);
    }
}
