/*
 * Cast target for the generated component that injects ForgotEmailFragment's fields.
 */
package app.forgotemail;

import com.garnolio.icommunity.presentation.ui.authentication.forgot_email.ForgotEmailFragment;

public interface ForgotEmailFragmentInjector {
    void inject(ForgotEmailFragment fragment);
}
