/*
 * Keeps ClearedListener objects in a set and calls onCleared on each when dispatchOnCleared runs,
 * in the set's iteration order.
 */
package app.viewmodel.hilt;

import dagger.hilt.android.internal.ThreadUtil;

import listeners.ClearedListener;

import retained.ClearableLifecycle;

import java.util.HashSet;
import java.util.Iterator;

public final class DisposableRegistry implements ClearableLifecycle {

    public final HashSet disposables = new HashSet();

    /**
     * Runs on the main thread only.
     */
    public final void dispatchOnCleared() {
        // A call from another thread throws before any listener runs.
        ThreadUtil.ensureMainThread();
        Iterator it = this.disposables.iterator();
        while (it.hasNext()) {
            ((ClearedListener) it.next()).onCleared();
        }
    }
}
