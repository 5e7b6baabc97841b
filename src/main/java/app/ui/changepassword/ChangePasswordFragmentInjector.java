/*
 * Cast target for BaseChangePasswordFragment's component; the method injects the members of the
 * given ChangePasswordFragment.
 */
package app.ui.changepassword;

import com.garnolio.icommunity.presentation.ui.profile.change_password.ChangePasswordFragment;

public interface ChangePasswordFragmentInjector {
    void injectChangePasswordFragment(ChangePasswordFragment fragment);
}
