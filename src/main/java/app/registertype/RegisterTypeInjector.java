/*
 * Injection entry point used by RegisterTypeFragmentBase.
 */
package app.registertype;

import com.garnolio.icommunity.presentation.ui.authentication.register_type.RegisterTypeFragment;

public interface RegisterTypeInjector {
    void inject(RegisterTypeFragment fragment);
}
