/*
 * Calls injectIfNeeded on the held identity badge base activity whenever the activity reports that
 * a context is available; repeat calls do nothing because the base checks its injected flag.
 */
package app.identitybadge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BadgeContextListener implements OnContextAvailableListener {
    public final IdentityBadgeActivityBase component;

    public BadgeContextListener(IdentityBadgeActivityBase identityBadgeActivityBase) {
        this.component = identityBadgeActivityBase;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.component.injectIfNeeded();
    }
}
