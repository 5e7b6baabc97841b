package app.community;

import com.garnolio.icommunity.presentation.ui.community_info.CommunityInfoActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a CommunityInfoActivity.
 */
public interface CommunityActivityInjector {

    /**
     * Fills the injected members of the given activity; it must run before they are read.
     */
    void injectCommunityInfoActivity(CommunityInfoActivity activity);
}
