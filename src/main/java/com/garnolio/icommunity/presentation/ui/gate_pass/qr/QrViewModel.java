package com.garnolio.icommunity.presentation.ui.gate_pass.qr;

import android.graphics.Bitmap;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import c2.MutableStateFactory;

import com.garnolio.icommunity.domain.gate_pass.GatePass;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import lj.Intrinsics;

import oh.ToolbarUtils;

/**
 * Holds the gate pass shown as a QR code, plus the language, status and bitmap state for the
 * screen.
 */
public final class QrViewModel extends ViewModel {
    public final PreferenceHelper preferences;

    public final ParcelableSnapshotMutableState language;

    public final ParcelableSnapshotMutableState status;

    public final MutableLiveData<GatePass> gatePassLiveData;

    public final ParcelableSnapshotMutableState qrBitmap;

    public final ParcelableSnapshotMutableState pendingQr;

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
        this.language = MutableStateFactory.mutableStateOf(
                preferenceHelper.getSelectedLanguage());
        this.status = MutableStateFactory.mutableStateOf(
                Status.DEFAULT);
        // Backed by the saved state so the pass survives process recreation; an empty pass is the
        // default when no argument was supplied.
        this.gatePassLiveData =
                savedStateHandle.getLiveData(
                        "gatePass",
                        new GatePass(
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                65535,
                                null
                        )
                );
        this.qrBitmap = MutableStateFactory.mutableStateOf(
                null);
        this.pendingQr = MutableStateFactory.mutableStateOf(
                null);
        // The bitmap is generated once here, so later changes to the pass do not refresh the QR
        // image.
        GatePass gatePass =
                (GatePass) this.gatePassLiveData.getValue();
        Bitmap qrBitmap = null;
        // With no pass or no QR code the bitmap stays null, which the screen has to treat as
        // nothing to show.
        if (gatePass != null) {
            String qrCode = gatePass.getQrCode();
            if (qrCode != null) {
                qrBitmap =
                        ToolbarUtils.generateQrCode(qrCode);
            }
        }
        this.qrBitmap.setValue(qrBitmap);
    }
}
