/*
 * Holds Compose state for the gate pass QR screen: the selected language from preferences, a
 * status starting at Status.DEFAULT, the QR image, an empty pendingQr slot, and the gate pass as
 * LiveData from saved state. The QR bitmap is built once in the constructor from the pass's QR
 * code text through ToolbarUtils.generateQrCode. Later changes to gatePassLiveData do not rebuild
 * the bitmap; only setting qrBitmap again changes the image.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.qr;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.domain.gate_pass.GatePass;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import oh.ToolbarUtils;

public final class QrViewModel extends ViewModel {
    public final PreferenceHelper preferences;

    public final MutableState<Language> language;

    public final MutableState<Status> status;

    public final MutableLiveData<GatePass> gatePassLiveData;

    public final MutableState<Bitmap> qrBitmap;

    public final MutableState<QrCardView> pendingQr;

    @Inject
    public QrViewModel(
            PreferenceHelper preferenceHelper,
            ResourceProvider resourceProvider,
            SavedStateHandle savedStateHandle
    ) {
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.preferences = preferenceHelper;
        // The language is read from preferences once; later preference changes reach the screen
        // only if this state is set again.
        this.language = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        this.status = SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        // getLiveData stores the new GatePass under gatePass only when that key has no value yet,
        // so a pass already in saved state is kept.
        this.gatePassLiveData =
                savedStateHandle.getLiveData(
                        "gatePass",
                        new GatePass()
                );
        // Starts null and stays null when there is no pass or its QR code is null.
        this.qrBitmap = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        // Nothing here sets pendingQr, so it stays null until some other code writes it.
        this.pendingQr = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        GatePass gatePass =
                (GatePass) this.gatePassLiveData.getValue();
        Bitmap qrBitmap = null;
        if (gatePass != null) {
            String qrCode = gatePass.getQrCode();
            if (qrCode != null) {
                qrBitmap =
                        ToolbarUtils.generateQrCode(qrCode);
            }
        }
        // A null pass or QR code leaves the image null.
        this.qrBitmap.setValue(qrBitmap);
    }
}
