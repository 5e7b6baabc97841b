package com.garnolio.icommunity.repository.management;

import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel;
import com.garnolio.icommunity.network.request.management.DelegateRequestModel;
import com.garnolio.icommunity.network.request.management.InviteRequestModel;

import app.mapper2.ResponseMapper;

import managementrepository.BadgeRepository;

import networking.NetworkManager;

import servicecall.ServicesCall;

/**
 * The remoteDataSource field holds a ResponseMapper, not a data source type, and this class
 * implements BadgeRepository.
 */
public final class ManagementRepositoryImpl implements BadgeRepository {

    public final ApiService apiService;
    public final ResponseMapper remoteDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError errorHandler;


    /**
     * Unlike the other repositories, this constructor takes no PreferenceHelper. It still stores
     * exactly five collaborators.
     */
    public ManagementRepositoryImpl(ApiService apiService, ResponseMapper remoteDataSource , ResourceProvider resourceProvider, NetworkManager dispatcher, HandleApiError errorHandler) {
        this.apiService = apiService;
        this.remoteDataSource = remoteDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    /**
     * Most operations here take an InviteRequestModel. Different operations fill that same type
     * differently, so its fields cannot be assumed to be set for every call.
     */
    @Override
    public final ServicesCall velvaNexMember(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$velvaNexMember$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall addCommunity(final SignUpRequestModel addCommunity) {
        // Adding a community, adding a unit and deleting an invited user all take a
        // SignUpRequestModel.
        return new ServicesCall(new ManagementRepositoryImpl$addCommunity$2(this, addCommunity, null));
    }

    @Override
    public final ServicesCall addRegisteredHouseholdMember(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$addRegisteredHouseholdMember$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall extendTenant(final InviteRequestModel postTime) {
        // The extendTenant parameter is named postTime, but it is still an InviteRequestModel like
        // the other invite calls.
        return new ServicesCall(new ManagementRepositoryImpl$extendTenant$2(this, postTime, null));
    }

    @Override
    public final ServicesCall generatePelvoTo(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$generatePelvoTo$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall generateQR(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$generateQR$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall getServerTime() {
        // The calls that take no arguments, such as this one and the pass and invite listings,
        // bind only this repository.
        return new ServicesCall(new ManagementRepositoryImpl$getServerTime$2(this, null));
    }

    @Override
    public final ServicesCall addTenant(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$addTenant$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall generateBeachQR(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$generateBeachQR$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall refreshEmaarBadge(final String updateId) {
        // refreshEmaarBadge and refreshBadge both take a single update id string, but each builds
        // its own kind of object.
        return new ServicesCall(new ManagementRepositoryImpl$refreshEmaarBadge$2(this, updateId, null));
    }

    @Override
    public final ServicesCall addUnit(final SignUpRequestModel addNewUnit) {
        return new ServicesCall(new ManagementRepositoryImpl$addUnit$2(this, addNewUnit, null));
    }

    @Override
    public final ServicesCall getPassTypes() {
        return new ServicesCall(new ManagementRepositoryImpl$getPassTypes$2(this, null));
    }

    @Override
    public final ServicesCall addCommunityEmaar(final SignUpRequestModel addCommunity) {
        return new ServicesCall(new ManagementRepositoryImpl$addCommunityEmaar$2(this, addCommunity, null));
    }

    @Override
    public final ServicesCall removeGatePassInvite(final String passId) {
        // Removing a gate pass takes only its id. Removing a beach pass takes a whole
        // InviteRequestModel, so the two cannot share a caller.
        return new ServicesCall(new ManagementRepositoryImpl$removeGatePassInvite$2(this, passId, null));
    }

    @Override
    public final ServicesCall getIdentityBadges() {
        return new ServicesCall(new ManagementRepositoryImpl$getIdentityBadges$2(this, null));
    }

    @Override
    public final ServicesCall getBeachPassesInvites() {
        return new ServicesCall(new ManagementRepositoryImpl$getBeachPassesInvites$2(this, null));
    }

    @Override
    public final ServicesCall refreshBadge(final String updateId) {
        return new ServicesCall(new ManagementRepositoryImpl$refreshBadge$2(this, updateId, null));
    }

    @Override
    public final ServicesCall getGateNotificationsInvites() {
        return new ServicesCall(new ManagementRepositoryImpl$getGateNotificationsInvites$2(this, null));
    }

    @Override
    public final ServicesCall getUnitUsers(final String unitId) {
        return new ServicesCall(new ManagementRepositoryImpl$getUnitUsers$2(this, unitId, null));
    }

    @Override
    public final ServicesCall deleteInvitedUser(final SignUpRequestModel deleteInvitedUser) {
        return new ServicesCall(new ManagementRepositoryImpl$deleteInvitedUser$2(this, deleteInvitedUser, null));
    }

    @Override
    public final ServicesCall getGatePassesInvites() {
        return new ServicesCall(new ManagementRepositoryImpl$getGatePassesInvites$2(this, null));
    }

    @Override
    public final ServicesCall removeValtaToInvite(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$removeValtaToInvite$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall removePendingTenantUser(final InviteRequestModel inviteRequestModel) {
        return new ServicesCall(new ManagementRepositoryImpl$removePendingTenantUser$2(this, inviteRequestModel, null));
    }

    @Override
    public final ServicesCall delegateUserStatus(final DelegateRequestModel inviteDelegate) {
        // Delegation is the only call that uses DelegateRequestModel.
        return new ServicesCall(new ManagementRepositoryImpl$delegateUserStatus$2(this, inviteDelegate, null));
    }

    @Override
    public final ServicesCall getProfileImage(final String profileId, final String communityId) {
        // The profile id is passed before the community id, and both are Strings, so the compiler
        // will not catch them swapped.
        return new ServicesCall(new ManagementRepositoryImpl$getProfileImage$2(this, profileId, communityId, null));
    }

    @Override
    public final ServicesCall getUnits(final String communityId) {
        // Every method returns a new ServicesCall with its own bound object, so repeated calls do
        // not reuse earlier ones.
        return new ServicesCall(new ManagementRepositoryImpl$getUnits$2(this, communityId, null));
    }
}
