package app.meters;

import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject an IdentityBadgeActivity.
 */
public interface MetersActivityInjector {

    /**
     * Must be implemented by whatever generatedComponent() returns, or the cast throws
     * ClassCastException.
     */
    void injectIdentityBadgeActivity(IdentityBadgeActivity activity);
}
