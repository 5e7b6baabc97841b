/*
 * Serves household, tenant, pass, badge, unit and community management requests, each returned as
 * a Flow. The methods build their Flows in three ways. Some wrap a bound object in the kotlinx
 * flow builder, many delegate to static helpers in separate holder classes that receive this
 * repository, and three create a flow object and call invoke on it. Every way reaches the work
 * through the repository instance. Its five collaborators are set in the constructor and exposed
 * as public final fields.
 */
package com.garnolio.icommunity.repository.management;

import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel;
import com.garnolio.icommunity.network.request.management.DelegateRequestModel;
import com.garnolio.icommunity.network.request.management.InviteRequestModel;

import app.mapper.ResponseMapper;

import management.BadgeRepository;

import networking.NetworkManager;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ManagementRepositoryImpl implements BadgeRepository {

    public final ApiService apiService;
    public final ResponseMapper remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;


    /**
     * This constructor takes five collaborators, and the data source field is typed
     * ResponseMapper. Each is stored as passed, without null checks.
     */
    public ManagementRepositoryImpl(ApiService apiService, ResponseMapper remoteDataSource , ResourceProvider resourceProvider, NetworkManager dispatcher, HandleApiError errorHandler) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public final Flow inviteHouseholdMember(final InviteRequestModel inviteRequestModel) {
        // The helper receives this repository and the invite model. The Flow it returns is handed
        // back unchanged.
        return ManagementRepositoryImplFlowsKt.inviteHouseholdMemberFlow(this, inviteRequestModel);
    }

    @Override
    public final Flow addCommunity(final SignUpRequestModel addCommunity) {
        return ManagementRepositoryImplFlowsKt.addCommunityFlow(this, addCommunity);
    }

    @Override
    public final Flow addRegisteredHouseholdMember(final InviteRequestModel inviteRequestModel) {
        return ManagementRepositoryImplFlowsKt.addRegisteredHouseholdMemberFlow(this, inviteRequestModel);
    }

    @Override
    public final Flow extendTenant(final InviteRequestModel postTime) {
        // extendTenant uses the flow builder directly, so its block runs only when the Flow is
        // collected and runs again for each collector.
        return FlowKt.flow(new ManagementRepositoryImpl$extendTenant$2(this, postTime, null));
    }

    @Override
    public final Flow createGateNotification(final InviteRequestModel inviteRequestModel) {
        return ManagementRepositoryImplFlowsKt.createGateNotificationFlow(this, inviteRequestModel);
    }

    @Override
    public final Flow generateQR(final InviteRequestModel inviteRequestModel) {
        return ManagementRepositoryImplFlowsKt.generateQrFlow(this, inviteRequestModel);
    }

    @Override
    public final Flow getServerTime() {
        // getServerTime, getPassTypes and getProfileImages share one helper holder, while the
        // other delegating methods use several different holders. A helper that moves must be
        // updated at its matching call here.
        return ManagementRepositoryImplKt.getServerTimeFlow(this);
    }

    @Override
    public final Flow addTenant(final InviteRequestModel inviteRequestModel) {
        return ManagementRepositoryImplAddTenantKt.addTenantFlow(this, inviteRequestModel);
    }

    @Override
    public final Flow generateBeachQR(final InviteRequestModel inviteRequestModel) {
        return FlowKt.flow(new ManagementRepositoryImpl$generateBeachQR$2(this, inviteRequestModel, null));
    }

    @Override
    public final Flow refreshEmaarBadge(final String updateId) {
        return ManagementRepositoryImplRefreshEmaarBadgeKt.refreshEmaarBadgeFlow(this, updateId);
    }

    @Override
    public final Flow signUp(final SignUpRequestModel addNewUnit) {
        // signUp has no flow of its own. Its model, named addNewUnit, goes to the add-unit helper,
        // so changes to that helper also change signUp.
        return ManagementRepositoryImplAddUnitKt.addUnitFlow(this, addNewUnit);
    }

    @Override
    public final Flow getPassTypes() {
        return ManagementRepositoryImplKt.getPassTypesFlow(this);
    }

    @Override
    public final Flow addCommunityEmaar(final SignUpRequestModel addCommunity) {
        return ManagementRepositoryImplFlowsKt.addCommunityEmaarFlow(this, addCommunity);
    }

    @Override
    public final Flow removeGatePassInvite(final String passId) {
        return FlowKt.flow(new ManagementRepositoryImpl$removeGatePassInvite$2(this, passId, null));
    }

    @Override
    public final Flow listIdentityBadges() {
        // Calling invoke on a newly created flow object yields the Flow. The object is not kept,
        // so each call starts from a fresh one.
        return new IdentityBadgesFlow(this).invoke();
    }

    @Override
    public final Flow getBeachPassesInvites() {
        return ManagementRepositoryImplFlowsKt.beachPassesInvitesFlow(this);
    }

    /**
     * refreshBadge and the other refresh method above both take an update id String but reach
     * different helper functions. An id sent to the wrong method is not caught here.
     */
    @Override
    public final Flow refreshBadge(final String updateId) {
        return ManagementRepositoryImplRefreshBadgeKt.refreshBadgeFlow(this, updateId);
    }

    @Override
    public final Flow getGateNotificationsInvites() {
        return new GateNotificationsInvitesFlow(this).invoke();
    }

    @Override
    public final Flow getUsers(final String unitId) {
        return ManagementRepositoryImplFlowsKt.unitUsersFlow(this, unitId);
    }

    @Override
    public final Flow deleteInvitedUser(final SignUpRequestModel deleteInvitedUser) {
        // The delete request uses the sign-up model type, not the invite model. Callers must build
        // a SignUpRequestModel to remove an invited user.
        return FlowKt.flow(new ManagementRepositoryImpl$deleteInvitedUser$2(this, deleteInvitedUser, null));
    }

    @Override
    public final Flow getGatePassesInvites() {
        return new GatePassesInvitesFlow(this).invoke();
    }

    @Override
    public final Flow removeBeachPassInvite(final InviteRequestModel inviteRequestModel) {
        // Beach pass removal takes an invite model and goes through a helper. Gate pass removal in
        // removeGatePassInvite takes only a pass id and uses the flow builder, so the two expect
        // different inputs.
        return ManagementRepositoryImplRemoveBeachPassInviteKt.removeBeachPassInviteFlow(this, inviteRequestModel);
    }

    @Override
    public final Flow removePendingTenantUser(final InviteRequestModel inviteRequestModel) {
        return FlowKt.flow(new ManagementRepositoryImpl$removePendingTenantUser$2(this, inviteRequestModel, null));
    }

    @Override
    public final Flow updateUserDelegateStatus(final DelegateRequestModel inviteDelegate) {
        return ManagementRepositoryImplDelegateUserStatusKt.delegateUserStatusFlow(this, inviteDelegate);
    }

    @Override
    public final Flow getProfileImages(final String profileId, final String communityId) {
        return ManagementRepositoryImplKt.getProfileImageFlow(this, profileId, communityId);
    }

    @Override
    public final Flow getUnits(final String communityId) {
        // Every method returns a new cold Flow with its own bound object, so repeated calls do
        // not reuse earlier ones.
        return ManagementRepositoryImplFlowsKt.unitsFlow(this, communityId);
    }

    /**
     * This forwards to getUnits, so the unit id becomes that method's community id argument. Any
     * change to getUnits changes this result too.
     */
    @Override
    public final Flow getUnitUsers(final String unitId) {
        // The delegates screen lists the units of the given unit id; it is the same call as getUnits.
        return getUnits(unitId);
    }
}
