/*
 * Lets the component, cast to this, inject an IdentityBadgeActivity.
 */
package app.identitybadge;

import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeActivity;

public interface IdentityBadgeInjector {

    void injectIdentityBadgeActivity(IdentityBadgeActivity activity);
}
