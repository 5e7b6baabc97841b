/*
 * Pairs the listener that RefreshCountdownTimer calls with a settable CountDownTimer reference.
 */
package app.identitybadge;

import android.os.CountDownTimer;

import com.garnolio.icommunity.presentation.ui.identity_badge.qr.QrActionListener;

public final class CountdownTimerHolder {

    public final QrFragmentListener callback;

    /**
     * Null until it is assigned from outside this class.
     */
    public CountDownTimer timer;

    public CountdownTimerHolder(QrActionListener callback) {
        this.callback = callback;
    }
}
