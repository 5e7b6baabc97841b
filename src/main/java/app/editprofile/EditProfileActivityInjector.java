package app.editprofile;

import com.garnolio.icommunity.presentation.ui.manage_users.ManageUsersActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a ManageUsersActivity.
 */
public interface EditProfileActivityInjector {

    /**
     * One method per injectable activity type. Another activity needs its own method.
     */
    void injectManageUsersActivity(ManageUsersActivity activity);
}
