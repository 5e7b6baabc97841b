/*
 * Links five management repository calls to the code that emits their results. For extendTenant,
 * generateBeachQR and deleteInvitedUser, invoke calls a static *EmissionsKt function with the
 * repository, the collector, the stored request and the continuation. For removeGatePassInvite and
 * removePendingTenantUser, invoke builds a new RemoveGatePassInviteFlow or
 * RemovePendingTenantUserFlow from the repository and argument and calls its invoke with the
 * collector. In every case the Function2 only stores what its constructor received and returns the
 * target's result unchanged.
 */
package com.garnolio.icommunity.repository.management;

import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel;
import com.garnolio.icommunity.network.request.management.InviteRequestModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * The flow bodies of the ManagementRepositoryImpl calls whose rewritten body takes the collector:
 * each of those methods returns flow(new ...$2(...)). Every block below is the suspend lambda that
 * flow runs on each collection; it hands the collector to the body in this package.
 */

@SuppressWarnings({"rawtypes", "unchecked"})
final class ManagementRepositoryImpl$extendTenant$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ManagementRepositoryImpl this$0;
    // postTime is the InviteRequestModel for extendTenant; it is handed on as is.
    private final InviteRequestModel postTime;

    ManagementRepositoryImpl$extendTenant$2(final ManagementRepositoryImpl this$0, final InviteRequestModel postTime, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.postTime = postTime;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // The repository comes first and the collector second, the order all three *EmissionsKt
        // calls here use.
        return ExtendTenantEmissionsKt.extendTenantEmissions(this$0, collector, postTime, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ManagementRepositoryImpl$generateBeachQR$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ManagementRepositoryImpl this$0;
    private final InviteRequestModel inviteRequestModel;

    ManagementRepositoryImpl$generateBeachQR$2(final ManagementRepositoryImpl this$0, final InviteRequestModel inviteRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.inviteRequestModel = inviteRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return GenerateBeachQrEmissionsKt.generateBeachQrEmissions(this$0, collector, inviteRequestModel, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ManagementRepositoryImpl$deleteInvitedUser$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ManagementRepositoryImpl this$0;
    // deleteInvitedUser is a SignUpRequestModel, not an InviteRequestModel like the other requests
    // in this file.
    private final SignUpRequestModel deleteInvitedUser;

    ManagementRepositoryImpl$deleteInvitedUser$2(final ManagementRepositoryImpl this$0, final SignUpRequestModel deleteInvitedUser, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.deleteInvitedUser = deleteInvitedUser;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        return DeleteInvitedUserEmissionsKt.deleteInvitedUserEmissions(this$0, collector, deleteInvitedUser, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ManagementRepositoryImpl$removeGatePassInvite$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ManagementRepositoryImpl this$0;
    // The pass id is the only value the gate-pass flow receives besides the repository.
    private final String passId;

    ManagementRepositoryImpl$removeGatePassInvite$2(final ManagementRepositoryImpl this$0, final String passId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.passId = passId;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // A fresh RemoveGatePassInviteFlow is built on every collection, so no two collections of
        // the same flow share one instance.
        return new RemoveGatePassInviteFlow(this$0, passId).invoke(collector, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class ManagementRepositoryImpl$removePendingTenantUser$2 implements Function2<FlowCollector, Continuation, Object> {
    private final ManagementRepositoryImpl this$0;
    private final InviteRequestModel inviteRequestModel;

    ManagementRepositoryImpl$removePendingTenantUser$2(final ManagementRepositoryImpl this$0, final InviteRequestModel inviteRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.inviteRequestModel = inviteRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Built per collection in the same way as the gate-pass case; only the InviteRequestModel
        // is carried over.
        return new RemovePendingTenantUserFlow(this$0, inviteRequestModel).invoke(collector, continuation);
    }
}
