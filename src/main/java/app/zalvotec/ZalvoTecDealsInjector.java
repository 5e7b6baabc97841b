package app.zalvotec;

import com.garnolio.icommunity.presentation.ui.discover.deals.ZalvoTecDealsFragment;

/**
 * Supplies field injection for ZalvoTecDealsFragment.
 */
public interface ZalvoTecDealsInjector {
    void inject(ZalvoTecDealsFragment fragment);
}
