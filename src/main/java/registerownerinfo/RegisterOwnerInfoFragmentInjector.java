/*
 * Declares a single method that takes a RegisterOwnerInfoFragment to inject its dependencies.
 */
package registerownerinfo;

import com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info.RegisterOwnerInfoFragment;

public interface RegisterOwnerInfoFragmentInjector {

  void injectRegisterOwnerInfoFragment(RegisterOwnerInfoFragment fragment);
}
