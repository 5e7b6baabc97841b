/*
 * Runnable that writes its card into the card view model's pendingQr state, so Compose code
 * reading that state sees the card as the newest value. It does nothing when the card has no view
 * model or the view model's pendingQr is null.
 */
package qrcode;

import androidx.compose.runtime.MutableState;

import com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrCardView;
import com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrViewModel;

public final class QrCardRefreshTask implements Runnable {
    public final QrCardView card;

    public QrCardRefreshTask(QrCardView card) {
        this.card = card;
    }

    @Override
    public final void run() {
        QrCardView card = this.card;
        QrViewModel viewModel = card.getViewModel();
        MutableState pendingQr = viewModel != null ? viewModel.pendingQr : null;
        if (pendingQr != null) {
            pendingQr.setValue(card);
        }
    }
}
