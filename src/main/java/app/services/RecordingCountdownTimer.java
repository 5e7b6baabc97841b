/*
 * Drives a 30-second audio recording session for ServicesViewModel. On each tick it publishes
 * elapsed time as a progress fraction and a formatted label. When the countdown ends, it stops the
 * view model's MediaRecorder and moves the view model's state flags to the completed,
 * ready-to-play state. The view model's recorder and state holders are shared with the rest of the
 * services screen.
 */
package app.services;

import android.media.MediaRecorder;
import android.os.CountDownTimer;

import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel;

import java.util.concurrent.TimeUnit;

public final class RecordingCountdownTimer extends CountDownTimer {
    public final ServicesViewModel $viewModel;

    // Limits a recording to 30 seconds, ticking once per second.
    public RecordingCountdownTimer(ServicesViewModel servicesViewModel) {
        super(30000L, 1000L);
        this.$viewModel = servicesViewModel;
    }

    @Override
    public final void onFinish() {
        // The recorder is stopped first, then every state flag is set so the UI shows a finished
        // recording, with progress and label reset to zero.
        ServicesViewModel servicesViewModel = this.$viewModel;
        MediaRecorder mediaRecorder2 = servicesViewModel.mediaRecorder;
        mediaRecorder2.stop();
        servicesViewModel.idleState.setValue(false);
        servicesViewModel.isRecordingState.setValue(false);
        servicesViewModel.isPlayingState.setValue(true);
        servicesViewModel.isPausedState.setValue(false);
        servicesViewModel.isCompletedState.setValue(true);
        servicesViewModel.progressState.setValue(Float.valueOf(0.0f));
        String format = servicesViewModel.formatTime(0);
        servicesViewModel.timeLabelState.setValue(format);
    }

    @Override
    public final void onTick(long j) {
        ServicesViewModel servicesViewModel = this.$viewModel;
        // Seconds elapsed since the recording started.
        long elapsedSeconds = 30 - TimeUnit.MILLISECONDS.toSeconds(j);
        // The formula reduces to elapsed seconds divided by 30, a fraction from 0 to 1. For
        // example, j = 15000 gives 15 elapsed seconds and progress 0.5. toSeconds truncates, so j
        // = 29500 counts as 29 remaining and shows 1 second elapsed.
        servicesViewModel.progressState.setValue(Float.valueOf((float)(((double)elapsedSeconds * 100.0) / (double)30 / 100.0)));
        servicesViewModel.timeLabelState.setValue(servicesViewModel.formatTime((int) elapsedSeconds));
    }
}
