package app.profile;

import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a ProfileActivity.
 */
public interface ProfileActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectProfileActivity(ProfileActivity activity);
}
