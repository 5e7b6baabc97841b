/*
 * Declares a single method that injects dependencies into a QrFragment.
 */
package app.beachpass.qr;

import com.garnolio.icommunity.presentation.ui.beach_pass.qr.QrFragment;

public interface QrFragmentInjector {

    void inject(QrFragment fragment);
}
