/*
 * Runs a 31-second countdown and relays each tick and the finish to the holder's listener,
 * skipping the call while that listener is null.
 */
package app.identitybadge;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public final class RefreshCountdownTimer extends CountDownTimer {

    public final CountdownTimerHolder callback;

    public RefreshCountdownTimer(final CountdownTimerHolder callback) {
        // total duration 31 seconds and it is broken down to intervals of 1 second
        super(31_000, 1_000);

        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        if (callback.callback != null) {
            callback.callback.onExpired();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Truncates toward zero: 30,999 ms remaining gives 30, so the value passed lags the true
        // remainder by under a second.
        long seconds =
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        if (callback.callback != null) {
            callback.callback.onTick(seconds);
        }
    }
}
