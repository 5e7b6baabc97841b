package manageusers;

import app.editprofile.EditProfileActivityInjector;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.manage_users.ManageUsersActivity;

/**
 * Injection base for the manage-users activity: injects it once, through its own injector.
 */
public abstract class BaseManageUsersActivity extends BaseActivity {
    public boolean injected = false;

    /**
     * Only ManageUsersActivity may extend this class; the cast fails for any other subclass.
     */
    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            // Set before injecting, so a call made during injection returns at once.
            this.injected = true;
            ((EditProfileActivityInjector) generatedComponent()).injectManageUsersActivity((ManageUsersActivity) this);
        }
    }
}
