/*
 * Injection entry point that the delegate base fragment casts its component to.
 */
package ui.manageusers.delegates;

import com.garnolio.icommunity.presentation.ui.manage_users.delegates.DelegateFragment;

public interface DelegateFragmentInjector {
    void inject(DelegateFragment delegateFragment);
}
