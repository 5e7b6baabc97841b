/*
 * Limits a voice recording to 30 seconds and drives the view model's progress and time text each
 * second. When the time runs out, it stops the recorder and moves the view model's flags from
 * recording to playback. Each tick recomputes elapsed time from the remaining milliseconds instead
 * of counting ticks.
 */
package app.requests;

import android.media.MediaRecorder;
import android.os.CountDownTimer;

import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingCountdownTimer extends CountDownTimer {
    public final RequestsViewModel viewModel;

    public RecordingCountdownTimer(RequestsViewModel requestsViewModel) {
        // Total 30,000 ms with one tick per 1,000 ms.
        super(java.util.concurrent.TimeUnit.SECONDS.toMillis(30L), 1000L);
        this.viewModel = requestsViewModel;
    }

    @Override
    public final void onFinish() {
        RequestsViewModel requestsViewModel = this.viewModel;
        MediaRecorder mediaRecorder = requestsViewModel.mediaRecorder;
        // The recorder must be set before the timer finishes; a null one throws here.
        Intrinsics.checkNotNull(mediaRecorder);
        mediaRecorder.stop();
        // Recording ends, playback turns active and is not paused, and progress and text return to
        // zero.
        Boolean bool = Boolean.FALSE;
        requestsViewModel.isRecordReady.setValue(bool);
        requestsViewModel.isRecording.setValue(bool);
        Boolean bool2 = Boolean.TRUE;
        requestsViewModel.isPlaying.setValue(bool2);
        requestsViewModel.isPlayPaused.setValue(bool);
        requestsViewModel.isPlaybackActive.setValue(bool2);
        requestsViewModel.recordingProgress.setValue(Float.valueOf(0.0f));
        requestsViewModel.recordingTimeText.setValue(requestsViewModel.formatTime(0));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: 21,500 ms left truncates to 21 s, so 9 s elapsed. That gives progress 9 * 100 /
        // 30 / 100 = 0.3.
        long seconds = 30 - TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        RequestsViewModel requestsViewModel = this.viewModel;
        // Elapsed share of the 30-second limit, from 0 to 1
        requestsViewModel.recordingProgress.setValue(Float.valueOf((float) (((double) seconds) * 100.0d / 30 / 100)));
        // Cast to int for the formatter, which is given the elapsed seconds, not the remaining
        // ones.
        requestsViewModel.recordingTimeText.setValue(requestsViewModel.formatTime((int) seconds));
    }
}
