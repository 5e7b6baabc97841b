/*
 * Cast target for DiscoverActivityBase's component; it injects the given DiscoverActivity.
 */
package app.ui.discover;

import com.garnolio.icommunity.presentation.ui.discover.DiscoverActivity;

public interface DiscoverActivityInjector {
    void injectDiscoverActivity(DiscoverActivity activity);
}
