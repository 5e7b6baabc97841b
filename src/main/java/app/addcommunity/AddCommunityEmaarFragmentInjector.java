/*
 * Injector contract that the component behind `generatedComponent()` is cast to, used to inject an
 * `AddCommunityEmaarFragment`.
 */
package app.addcommunity;

import com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar.AddCommunityEmaarFragment;

public interface AddCommunityEmaarFragmentInjector {
    void injectAddCommunityEmaarFragment(AddCommunityEmaarFragment addCommunityEmaarFragment);
}
