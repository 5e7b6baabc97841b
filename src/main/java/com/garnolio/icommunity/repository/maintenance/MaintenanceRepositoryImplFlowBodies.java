/*
 * Connects each maintenance repository call to its Collect*Kt function. Every Function2 keeps the
 * repository and the call's arguments and, when the flow is collected, passes them on with the
 * collector and continuation, returning the target's result unchanged. In all three calls the
 * collector is the first argument and the repository the second, the reverse of the complaints
 * bodies, to match those functions' parameters.
 */
package com.garnolio.icommunity.repository.maintenance;

import com.garnolio.icommunity.network.request.maintenance.PayMaintenanceBillsRequestModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * The flow bodies of MaintenanceRepositoryImpl: each method there returns flow(new ...$2(...)).
 * Every block below is the suspend lambda that flow runs on each collection; it hands the
 * collector to the rewritten body in this package (a Collect*.kt extension).
 */

@SuppressWarnings({"rawtypes", "unchecked"})
final class MaintenanceRepositoryImpl$getMaintenanceBills$2 implements Function2<FlowCollector, Continuation, Object> {
    private final MaintenanceRepositoryImpl this$0;
    private final String propertyId;
    private final String unitId;

    // propertyId and unitId are captured when the flow is built and reused on every collection.
    MaintenanceRepositoryImpl$getMaintenanceBills$2(final MaintenanceRepositoryImpl this$0, final String propertyId, final String unitId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.propertyId = propertyId;
        this.unitId = unitId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // propertyId comes before unitId, the same order the constructor took them.
        return CollectMaintenanceBillsKt.collectMaintenanceBills(collector, this$0, propertyId, unitId, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class MaintenanceRepositoryImpl$payMaintenanceBill$2 implements Function2<FlowCollector, Continuation, Object> {
    private final MaintenanceRepositoryImpl this$0;
    private final PayMaintenanceBillsRequestModel payBills;

    MaintenanceRepositoryImpl$payMaintenanceBill$2(final MaintenanceRepositoryImpl this$0, final PayMaintenanceBillsRequestModel payBills, final Continuation<?> completion) {
        this.this$0 = this$0;
        // The payment request object is passed through by reference, with no checks here.
        this.payBills = payBills;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return CollectPayMaintenanceBillKt.collectPayMaintenanceBill(collector, this$0, payBills, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class MaintenanceRepositoryImpl$getUnits$2 implements Function2<FlowCollector, Continuation, Object> {
    private final MaintenanceRepositoryImpl this$0;
    private final String communityId;

    MaintenanceRepositoryImpl$getUnits$2(final MaintenanceRepositoryImpl this$0, final String communityId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.communityId = communityId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Unlike the complaints getUnits, this one goes through CollectUnitsKt with a
        // MaintenanceRepositoryImpl.
        return CollectUnitsKt.collectUnits(collector, this$0, communityId, continuation);
    }
}
