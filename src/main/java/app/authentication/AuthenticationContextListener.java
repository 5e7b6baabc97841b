package app.authentication;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs the activity's one-time injection when a Context becomes available; repeated calls do
 * nothing.
 */
public final class AuthenticationContextListener implements OnContextAvailableListener {
    public final BaseActivity2 component;

    public AuthenticationContextListener(BaseActivity2 baseActivity2) {
        this.component = baseActivity2;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.component.injectIfNeeded();
    }
}
