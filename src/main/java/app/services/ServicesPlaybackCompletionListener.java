/*
 * Resets the services playback UI when the MediaPlayer reaches the end of a clip. It zeroes
 * progress and sets the view model's state flags to the completed, ready-to-play state.
 */
package app.services;

import android.media.MediaPlayer;

import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel;

public final class ServicesPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ServicesViewModel $viewModel;

    public ServicesPlaybackCompletionListener(ServicesViewModel servicesViewModel) {
        this.$viewModel = servicesViewModel;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ServicesViewModel servicesViewModel = this.$viewModel;
        servicesViewModel.progressState.setValue(Float.valueOf(0.0f));
        // The label returns to zero only while isResetState is true, otherwise the last shown time
        // stays. A null value would throw NullPointerException when unboxed.
        if (((Boolean)servicesViewModel.isResetState.getValue()).booleanValue()) {
            servicesViewModel.timeLabelState.setValue(servicesViewModel.formatTime(0));
        }
        servicesViewModel.idleState.setValue(false);
        servicesViewModel.isRecordingState.setValue(false);
        servicesViewModel.isPlayingState.setValue(true);
        servicesViewModel.isPausedState.setValue(false);
        servicesViewModel.isCompletedState.setValue(true);
        // Stop the periodic playback progress updates.
        servicesViewModel.progressHandler.removeCallbacks(servicesViewModel.progressRunnable);
    }
}
