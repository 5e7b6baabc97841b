package com.garnolio.icommunity.presentation.ui.beach_pass.qr;

import android.graphics.Bitmap;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import state.MutableStateFactory;

import com.garnolio.icommunity.domain.beach_pass.ValtaToInvites;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import oh.ToolbarUtils;

public final class QrViewModel extends ViewModel {

    public final PreferenceHelper preferenceHelper;
    public final ParcelableSnapshotMutableState selectedLanguageState;
    public final ParcelableSnapshotMutableState statusState;
    public final MutableLiveData<ValtaToInvites> valtaToInvites;
    public final ParcelableSnapshotMutableState qrBitmapState;
    public final ParcelableSnapshotMutableState loadingState;

    @Inject
    public QrViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, SavedStateHandle savedStateHandle) {
        this.preferenceHelper = preferenceHelper;
        selectedLanguageState = MutableStateFactory.mutableStateOf(preferenceHelper.getSelectedLanguage());
        statusState = MutableStateFactory.mutableStateOf(Status.DEFAULT);
        // If the saved state has no "valtaTo" entry, this default invite is used, and all of its
        // fields are null.
        valtaToInvites = savedStateHandle.d(true, "valtaTo", new ValtaToInvites(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0x3FFF, null));
        // The bitmap and loading states both start null. The bitmap state is set just below.
        qrBitmapState = MutableStateFactory.mutableStateOf(null);
        loadingState = MutableStateFactory.mutableStateOf(null);

        Bitmap qrBmp = null;
        // A bitmap is built only when both the invite and its QR code are present. In every other
        // case the state stays null.
        if(valtaToInvites.getValue() != null && valtaToInvites.getValue().getQrCode() != null)
        {
            qrBmp = ToolbarUtils.generateQrCode(valtaToInvites.getValue().getQrCode());
        }

        qrBitmapState.setValue(qrBmp);

    }
}
