/*
 * Management screens call these methods and collect the returned Flow, each emitting Resource
 * values around a domain result: Status for plain commands, a dedicated model for lists, QR codes
 * and badge refreshes. The interface fixes only the parameters and result types; implementations
 * decide how requests are built.
 */
package management

import com.garnolio.icommunity.domain.beach_pass.BeachPasses
import com.garnolio.icommunity.domain.beach_pass.GenerateBeachQr
import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.gate_notifications.GateNotifications
import com.garnolio.icommunity.domain.gate_pass.GatePasses
import com.garnolio.icommunity.domain.gate_pass.GenerateQr
import com.garnolio.icommunity.domain.gate_pass.PassType
import com.garnolio.icommunity.domain.identity_badge.IdentityBadges
import com.garnolio.icommunity.domain.identity_badge.RefreshBadge
import com.garnolio.icommunity.domain.management.UnitUsers
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.network.request.management.DelegateRequestModel
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Units, their users and tenants, passes, badges and community membership. Each Flow is cold:
 * the connectivity check and the request run when it is collected.
 */
interface BadgeRepository {

    /**
     * InviteRequestModel is the body for invites, tenants, gate notifications, QR codes and
     * beach-pass removal, so one request type carries commands with different needs.
     */
    fun inviteHouseholdMember(inviteRequestModel: InviteRequestModel): Flow<Resource<Status>>

    /**
     * SignUpRequestModel likewise serves adding a community, signUp, addCommunityEmaar and
     * deleteInvitedUser.
     */
    fun addCommunity(addCommunityRequestModel: SignUpRequestModel): Flow<Resource<Status>>

    fun addRegisteredHouseholdMember(inviteRequestModel: InviteRequestModel): Flow<Resource<Status>>

    fun extendTenant(postTime: InviteRequestModel): Flow<Resource<Status>>

    fun createGateNotification(inviteRequestModel: InviteRequestModel): Flow<Resource<Status>>

    fun generateQR(inviteRequestModel: InviteRequestModel): Flow<Resource<GenerateQr>>

    /**
     * Answers with a Status, not a time type.
     */
    fun getServerTime(): Flow<Resource<Status>>

    fun addTenant(inviteRequestModel: InviteRequestModel): Flow<Resource<Status>>

    fun generateBeachQR(inviteRequestModel: InviteRequestModel): Flow<Resource<GenerateBeachQr>>

    /**
     * Same parameter and result as refreshBadge.
     */
    fun refreshEmaarBadge(updateId: String): Flow<Resource<RefreshBadge>>

    fun signUp(addNewUnit: SignUpRequestModel): Flow<Resource<Status>>

    fun getPassTypes(): Flow<Resource<PassType>>

    fun addCommunityEmaar(addCommunity: SignUpRequestModel): Flow<Resource<Status>>

    /**
     * Removing a gate pass takes only its id, while removeBeachPassInvite and
     * removePendingTenantUser take a whole InviteRequestModel.
     */
    fun removeGatePassInvite(passId: String): Flow<Resource<Status>>

    fun listIdentityBadges(): Flow<Resource<IdentityBadges>>

    fun getBeachPassesInvites(): Flow<Resource<BeachPasses>>

    fun refreshBadge(updateId: String): Flow<Resource<RefreshBadge>>

    fun getGateNotificationsInvites(): Flow<Resource<GateNotifications>>

    /**
     * Takes a unit id but yields Units; getUsers takes the same id and yields UnitUsers.
     */
    fun getUnitUsers(unitId: String): Flow<Resource<Units>>

    fun getUsers(unitId: String): Flow<Resource<UnitUsers>>

    fun deleteInvitedUser(deleteInvitedUser: SignUpRequestModel): Flow<Resource<Status>>

    fun getGatePassesInvites(): Flow<Resource<GatePasses>>

    fun removeBeachPassInvite(inviteRequestModel: InviteRequestModel): Flow<Resource<Status>>

    fun removePendingTenantUser(inviteRequestModel: InviteRequestModel): Flow<Resource<Status>>

    /**
     * The only method whose body is a DelegateRequestModel.
     */
    fun updateUserDelegateStatus(inviteDelegate: DelegateRequestModel): Flow<Resource<Status>>

    /**
     * Same signature as NotificationRepository's getProfileImages.
     */
    fun getProfileImages(profileId: String, communityId: String): Flow<Resource<ProfileImage>>

    /**
     * Units by community id, unlike getUnitUsers, which takes a unit id.
     */
    fun getUnits(communityId: String): Flow<Resource<Units>>
}
