/*
 * Declares the method the authentication base casts its generated component to.
 */
package app.authentication;

import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity;

public interface AuthenticationInjector {

    void inject(AuthenticationActivity activity);
}
