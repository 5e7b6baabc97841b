package app.mivodor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs the badge activity's one-time injection when a Context becomes available; repeated calls do
 * nothing.
 */
public final class BadgeContextListener implements OnContextAvailableListener {
    public final MivoDorActivityBase component;

    public BadgeContextListener(MivoDorActivityBase mivoDorActivityBase) {
        this.component = mivoDorActivityBase;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.component.injectIfNeeded();
    }
}
