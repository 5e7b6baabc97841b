package app.velvanex;

import com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.VelvaNexMemberFragment;

/**
 * Cast target of generatedComponent(), used to inject an VelvaNexMemberFragment.
 */
public interface VelvaNexMemberInjector {

    void inject(VelvaNexMemberFragment fragment);
}
