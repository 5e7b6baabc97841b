/*
 * Injector contract used through the cast component to inject a `RequestsActivity`.
 */
package app.requests;

import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsActivity;

public interface RequestsActivityInjector {
    void injectRequestsActivity(RequestsActivity requestsActivity);
}
