/*
 * Injects the DiscoverActivity subclass through Hilt once. The constructor registers a context
 * listener, and when it fires, injectIfNeeded casts the component and runs injection.
 */
package app.ui.discover;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.discover.DiscoverActivity;

public abstract class DiscoverActivityBase extends BaseActivity {
    public boolean injected;

    public DiscoverActivityBase() {
        super();
        this.injected = false;
        // Registered in the constructor, so the listener exists before the activity is created and
        // its context becomes available.
        this.addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            // Setting the flag first makes later calls return at once; the cast requires the
            // concrete class to be DiscoverActivity.
            this.injected = true;
            ((DiscoverActivityInjector)this.generatedComponent()).injectDiscoverActivity((DiscoverActivity)this);
        }
    }
}
