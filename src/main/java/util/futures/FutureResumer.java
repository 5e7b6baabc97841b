package util.futures;

import cj.Continuation;
import cj.b_2;

import com.google.common.util.concurrent.ListenableFuture;

import l0.f_2;

/**
 * Runnable that resumes a continuation with the result of a given [listenableFuture].
 */
public final class FutureResumer implements Runnable {
    public final Continuation<f_2> continuation;
    public final ListenableFuture<f_2> listenableFuture;

    public FutureResumer(
            b_2 continuation,
            d0.b_2 listenableFuture) {
        this.continuation = continuation;
        this.listenableFuture = listenableFuture;
    }

    @Override
    public final void run() {
        try {
            // get() blocks the calling thread until the future completes, so this runnable should
            // run only once the future is done, or on a thread that may wait.
            Object result = listenableFuture.get();
            continuation.resumeWith(result);
        } catch (Throwable throwable) {
            // Any failure from get(), including checked ones, propagates unchanged instead of
            // resuming the continuation.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable escapes without being wrapped or
        // declared.
        throw (T) thrown;
    }
}
