/*
 * Listener that triggers its owner activity's injection when the activity's context becomes
 * available.
 */
package app.requests;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RequestsActivityContextListener implements OnContextAvailableListener {
    public final RequestsActivityBase owner;

    public RequestsActivityContextListener(RequestsActivityBase requestsActivityBase) {
        this.owner = requestsActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The owner's `injected` flag keeps repeated notifications from injecting twice.
        this.owner.injectIfNeeded();
    }
}
