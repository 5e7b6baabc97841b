/*
 * Contract that InjectableQrFragment casts its generated component to, used to inject a
 * QrFragment.
 */
package qrcode;

import com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrFragment;

public interface QrFragmentInjector {

    void injectQrFragment(QrFragment qrFragment);
}
