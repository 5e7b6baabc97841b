package app.viewmodel.hilt;

import hiltutil.ThreadUtil;

import android.os.Looper;

import listeners.ClearedListener;

import retained.ClearableLifecycle;

import java.util.HashSet;
import java.util.Iterator;

public final class DisposableRegistry implements ClearableLifecycle {

    public final HashSet disposables = new HashSet();

    /**
     * Runs on the main thread only; the main thread is cached in ThreadUtil on first use.
     */
    public final void dispatchOnCleared() {
        if (ThreadUtil.mainThread == null) {
            ThreadUtil.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != ThreadUtil.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        // HashSet order applies, so listeners run in no fixed order.
        Iterator it = this.disposables.iterator();
        while (it.hasNext()) {
            ((ClearedListener) it.next()).onCleared();
        }
    }
}
