package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

/**
 * What the invite-household-member screen asks its view model for: invite a new member from an
 * owner's or a tenant's unit, or add an already registered member to the unit.
 */
sealed class InviteHouseholdMemberEvent {
    /**
     * The view sends OwnerInvite for member type 0 and TenantInvite for type 2. The confirm dialog
     * sends InviteMember.
     */
    object OwnerInvite : InviteHouseholdMemberEvent()
    object TenantInvite : InviteHouseholdMemberEvent()
    object InviteMember : InviteHouseholdMemberEvent()
}
