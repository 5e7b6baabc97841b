package app.beachpass.qr;

import com.garnolio.icommunity.presentation.ui.beach_pass.qr.QrCardView;
import com.garnolio.icommunity.presentation.ui.beach_pass.qr.QrViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Publishes a card view into its view model's loadingState when run, and does nothing if the card
 * has no view model.
 */
public final class QrCardRunnable implements Runnable {
    public final QrCardView cardView;

    public QrCardRunnable(QrCardView qrCardView) {
        this.cardView = qrCardView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MutableState<QrCardView> exposedMutableLiveData;
        QrCardView card = this.cardView;
        // Throws if the card reference is null, before any view model lookup.
        Intrinsics.checkNotNullParameter(card, "$this_apply");
        QrViewModel viewModel = card.getViewModel();
        if (viewModel != null) {
            exposedMutableLiveData = viewModel.loadingState;
        } else {
            exposedMutableLiveData = null;
        }
        if (exposedMutableLiveData != null) {
            // The stored value is the card itself, so observers of loadingState receive this
            // QrCardView instance.
            exposedMutableLiveData.setValue(card);
        }
    }
}
