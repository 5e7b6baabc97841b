/*
 * Declares the one call that injects an InviteHouseholdMemberFragment, given as its argument.
 */
package app.invitehousehold;

import com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.InviteHouseholdMemberFragment;

public interface InviteHouseholdMemberInjector {

    void inject(InviteHouseholdMemberFragment fragment);
}
