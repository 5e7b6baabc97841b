/*
 * Declares member injection into a BaseFragment for the fragment component.
 */
package app.injection;

import com.garnolio.icommunity.presentation.base.BaseFragment;

public interface FragmentInjector {
    void injectFragment(BaseFragment fragment);
}
