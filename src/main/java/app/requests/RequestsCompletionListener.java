/*
 * Resets the requests view model when a media player finishes. It zeroes progress and clears the
 * time text only if `resetTimerOnStop` is set. It then marks recording as not ready and not
 * recording, and marks playback as active and unpaused. Finally it stops the progress updater's
 * pending callbacks.
 */
package app.requests;

import android.media.MediaPlayer;

import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RequestsCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RequestsViewModel viewModel;

    public RequestsCompletionListener(RequestsViewModel requestsViewModel) {
        this.viewModel = requestsViewModel;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RequestsViewModel requestsViewModel = this.viewModel;
        // Throws if the view model reference is null, before any state is touched.
        Intrinsics.checkNotNullParameter(requestsViewModel, "this$0");
        Float valueOf = Float.valueOf(0.0f);
        requestsViewModel.recordingProgress.setValue(valueOf);
        // A null `resetTimerOnStop` value would throw when it is unboxed here.
        if (((Boolean) requestsViewModel.resetTimerOnStop.getValue()).booleanValue()) {
            requestsViewModel.recordingTimeText.setValue(requestsViewModel.formatTime(0));
        }
        Boolean bool = Boolean.FALSE;
        requestsViewModel.isRecordReady.setValue(bool);
        requestsViewModel.isRecording.setValue(bool);
        Boolean bool2 = Boolean.TRUE;
        requestsViewModel.isPlaying.setValue(bool2);
        requestsViewModel.isPlayPaused.setValue(bool);
        requestsViewModel.isPlaybackActive.setValue(bool2);
        // Without this, queued `progressUpdater` runs on the handler could keep changing progress
        // after it was reset to zero.
        requestsViewModel.handler.removeCallbacks(requestsViewModel.progressUpdater);
    }
}
