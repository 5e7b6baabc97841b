/*
 * Uses the same once-only injection pattern as the other activity bases: a listener added in the
 * constructor calls injectIfNeeded when a context appears.
 */
package app.identitybadge;

import app.meters.MetersActivityInjector;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeActivity;

public abstract class IdentityBadgeActivityBase extends BaseActivity {
    public boolean injected = false;

    public IdentityBadgeActivityBase() {
        addOnContextAvailableListener(new BadgeContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            MetersActivityInjector injector =
                    (
                            (MetersActivityInjector) generatedComponent()
                    );
            // The generated component must implement MetersActivityInjector and this object must
            // be an IdentityBadgeActivity, or the casts throw ClassCastException.
            injector.injectIdentityBadgeActivity((IdentityBadgeActivity) this);
        }
    }
}
