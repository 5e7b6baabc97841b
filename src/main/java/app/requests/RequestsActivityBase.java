/*
 * Activity base that injects itself once its context is ready.
 */
package app.requests;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsActivity;

public abstract class RequestsActivityBase extends BaseActivity {
    public boolean injected = false;

    public RequestsActivityBase() {
        // Registered in the constructor, so injection runs when the context becomes available.
        addOnContextAvailableListener(new RequestsActivityContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag makes a repeated call a no-op.
        if (!this.injected) {
            this.injected = true;
            ((RequestsActivityInjector) generatedComponent()).injectRequestsActivity((RequestsActivity) this);
        }
    }
}
