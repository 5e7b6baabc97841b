/*
 * Calls injectIfNeeded on the DiscoverActivityBase it was built with whenever that activity
 * reports a context is available; the activity's injected flag stops repeat calls from injecting
 * again.
 */
package app.ui.discover;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Listener for context availability
public final class ActivityContextListener implements OnContextAvailableListener {

    public final DiscoverActivityBase activity;

    public ActivityContextListener(DiscoverActivityBase activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectIfNeeded();
    }
}
