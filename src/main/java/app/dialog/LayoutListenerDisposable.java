/*
 * Compose effect cleanup that unregisters one global layout listener from the ViewTreeObserver it
 * was constructed with. Compose calls dispose when the owning DisposableEffect leaves composition
 * or its keys change, so the listener stops firing after that point.
 */
package app.dialog;

import android.view.ViewTreeObserver;

import androidx.compose.runtime.DisposableEffectResult;

public final class LayoutListenerDisposable implements DisposableEffectResult {
    public final ViewTreeObserver observer;
    public final ViewTreeObserver.OnGlobalLayoutListener listener;

    public LayoutListenerDisposable(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.observer = observer;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
