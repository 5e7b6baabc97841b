package util.futures;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import androidx.camera.lifecycle.ProcessCameraProvider;

/**
 * Runnable that resumes a continuation with the result of a given [listenableFuture].
 */
public final class FutureResumer implements Runnable {
    public final Continuation<ProcessCameraProvider> continuation;
    public final ListenableFuture<ProcessCameraProvider> listenableFuture;

    public FutureResumer(
            CancellableContinuation<ProcessCameraProvider> continuation,
            ListenableFuture<ProcessCameraProvider> listenableFuture) {
        this.continuation = continuation;
        this.listenableFuture = listenableFuture;
    }

    @Override
    public final void run() {
        try {
            // get() blocks the calling thread until the future completes, so this runnable should
            // run only once the future is done, or on a thread that may wait.
            ProcessCameraProvider result = listenableFuture.get();
            continuation.resumeWith(result);
        } catch (Throwable throwable) {
            // Any failure from get() resumes the continuation with its cause, so the awaiting
            // coroutine throws it instead of waiting on.
            continuation.resumeWith(ResultKt.createFailure(throwable instanceof ExecutionException ? throwable.getCause() : throwable));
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
