/*
 * Injects this activity once through its generated component, triggered by the context-available
 * listener added in the constructor.
 */
package app.authentication;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity;

public abstract class AuthenticationActivityBase extends BaseActivity {

    public boolean injected = false;

    public AuthenticationActivityBase() {
        addOnContextAvailableListener(new AuthenticationContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the injector call, so a nested call during injection returns
            // without injecting twice.
            injected = true;
            AuthenticationInjector injector =
                    (AuthenticationInjector) generatedComponent();
            injector.inject((AuthenticationActivity) this);
        }
    }
}
