/*
 * Declares the one injection method that AddFamilyMemberFragmentBase calls, after casting its
 * component to this type.
 */
package app.addfamilymember;

import com.garnolio.icommunity.presentation.ui.authentication.add_family_member.AddFamilyMemberFragment;

public interface AddFamilyMemberFragmentInjector {
  void injectAddFamilyMemberFragment(AddFamilyMemberFragment addFamilyMemberFragment);

}
