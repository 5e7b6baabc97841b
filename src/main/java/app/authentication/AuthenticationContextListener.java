/*
 * Forwards the activity's context-available callback to injectIfNeeded on the base activity it
 * holds, so injection runs once a context exists rather than inside the constructor.
 */
package app.authentication;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AuthenticationContextListener implements OnContextAvailableListener {
    public final AuthenticationActivityBase component;

    public AuthenticationContextListener(AuthenticationActivityBase authenticationActivityBase) {
        this.component = authenticationActivityBase;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.component.injectIfNeeded();
    }
}
