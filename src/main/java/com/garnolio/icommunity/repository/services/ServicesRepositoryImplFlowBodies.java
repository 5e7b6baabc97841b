/*
 * Holds the suspend blocks behind the services repository's flows, one class per call. Each class
 * captures the repository and that call's arguments when the flow is built. Its invoke runs on
 * each collection and passes the repository, the collector, those same arguments and the
 * collector's continuation to the matching Emit function. Because the captured fields are final,
 * collecting a flow twice repeats the same call with the same inputs. The Object that invoke
 * returns is a suspend-function result, which may be the coroutine suspension marker rather than a
 * value.
 */
package com.garnolio.icommunity.repository.services;

import com.garnolio.icommunity.network.request.services.LocationRequestModel;
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel;
import com.garnolio.icommunity.network.request.social.PostActionRequestModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * The flow bodies of ServicesRepositoryImpl: each method there returns flow(new ...$2(...)).
 * Every block below is the suspend lambda that flow runs on each collection; it hands the
 * collector to the rewritten body in this package (an Emit*.kt extension).
 */

@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$getUnits$2 implements Function2<FlowCollector, Continuation, Object> {
    // The repository instance the flow belongs to; every invoke hands it on as the first argument.
    private final ServicesRepositoryImpl this$0;
    private final String userId;

    // Runs once, when the flow is built, not when it is collected; the captured values are fixed
    // from then on.
    ServicesRepositoryImpl$getUnits$2(final ServicesRepositoryImpl this$0, final String userId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.userId = userId;
    }

    // Called by the flow builder each time the flow is collected, with that collection's collector
    // and continuation.
    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // The result passes straight through, so if emitUnits suspends, the collecting coroutine
        // resumes through continuation and not through this object.
        return EmitUnitsKt.emitUnits(this$0, collector, userId, continuation);
    }
}

/**
 * Takes a PostActionRequestModel, as the cancel and reopen bodies below do; the emit function
 * called is the only thing that tells these three apart.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$rateService$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;
    private final PostActionRequestModel model;

    ServicesRepositoryImpl$rateService$2(final ServicesRepositoryImpl this$0, final PostActionRequestModel model, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.model = model;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return EmitRateServiceKt.emitRateService(this$0, collector, model, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$cancelOrder$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;
    private final PostActionRequestModel postRequestModel;

    ServicesRepositoryImpl$cancelOrder$2(final ServicesRepositoryImpl this$0, final PostActionRequestModel postRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.postRequestModel = postRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return EmitCancelOrderKt.emitCancelOrder(this$0, collector, postRequestModel, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$reOpenOrder$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;
    private final PostActionRequestModel postRequestModel;

    ServicesRepositoryImpl$reOpenOrder$2(final ServicesRepositoryImpl this$0, final PostActionRequestModel postRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.postRequestModel = postRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return EmitReOpenOrderKt.emitReOpenOrder(this$0, collector, postRequestModel, continuation);
    }
}

/**
 * parentService is passed through unchanged, null included, since nothing here checks it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$getSubServices$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;
    private final String parentService;

    ServicesRepositoryImpl$getSubServices$2(final ServicesRepositoryImpl this$0, final String parentService, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.parentService = parentService;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return EmitSubServicesKt.emitSubServices(this$0, collector, parentService, continuation);
    }
}

/**
 * The order details model is held by reference, not copied, so changes made to it after the flow
 * is built show up in later collections.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$addNewService$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;
    private final OrderDetailsRequestModel orderDetailsRequestModel;

    ServicesRepositoryImpl$addNewService$2(final ServicesRepositoryImpl this$0, final OrderDetailsRequestModel orderDetailsRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.orderDetailsRequestModel = orderDetailsRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return EmitAddNewServiceKt.emitAddNewService(this$0, collector, orderDetailsRequestModel, continuation);
    }
}

/**
 * The one body with no call argument: invoke passes only the repository and the collector.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$getServices$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;

    ServicesRepositoryImpl$getServices$2(final ServicesRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return EmitServicesKt.emitServices(this$0, collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$openAndCloseServices$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;
    private final String requestId;
    private final String setting;
    private final String userId;

    ServicesRepositoryImpl$openAndCloseServices$2(final ServicesRepositoryImpl this$0, final String requestId, final String setting, final String userId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.requestId = requestId;
        this.setting = setting;
        this.userId = userId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // requestId, setting and userId are all Strings, and a swap would still compile, so their
        // order here must match the parameters of emitOpenAndCloseServices.
        return EmitOpenAndCloseServicesKt.emitOpenAndCloseServices(this$0, collector, requestId, setting, userId, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ServicesRepositoryImpl$setUnitLocation$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ServicesRepositoryImpl this$0;
    private final LocationRequestModel locationRequestModel;

    ServicesRepositoryImpl$setUnitLocation$2(final ServicesRepositoryImpl this$0, final LocationRequestModel locationRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.locationRequestModel = locationRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Like the others, this body adds no logic, so how the unit location call behaves is
        // decided entirely in emitSetUnitLocation.
        return EmitSetUnitLocationKt.emitSetUnitLocation(this$0, collector, locationRequestModel, continuation);
    }
}
