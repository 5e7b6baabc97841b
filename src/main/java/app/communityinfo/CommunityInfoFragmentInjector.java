/*
 * Declares the method through which CommunityInfoFragmentBase injects its CommunityInfoFragment.
 */
package app.communityinfo;

import com.garnolio.icommunity.presentation.ui.community_info.community_info.CommunityInfoFragment;

public interface CommunityInfoFragmentInjector {
  void injectCommunityInfoFragment(CommunityInfoFragment communityInfoFragment);

}
