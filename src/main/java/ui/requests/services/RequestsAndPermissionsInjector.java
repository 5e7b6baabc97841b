/*
 * Injection entry point that the requests-and-permissions base fragment casts its component to.
 */
package ui.requests.services;

import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAndPermissionsFragment;

public interface RequestsAndPermissionsInjector {
    void inject(RequestsAndPermissionsFragment requestsAndPermissionsFragment);
}
