/*
 * Declares the one call that injects a RegisterOwnerInfoFragment, given as its only argument.
 */
package app.registerowner;

import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterOwnerInfoFragment;

public interface RegisterOwnerInfoFragmentInjector {
    void injectRegisterOwnerInfoFragment(RegisterOwnerInfoFragment registerOwnerInfoFragment);
}
