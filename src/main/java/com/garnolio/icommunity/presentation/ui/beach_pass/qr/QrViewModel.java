/*
 * Prepares the state a beach pass QR screen draws: the stored language, a default status and a QR
 * bitmap. The invite is read from saved state under the "beachPass" key. If it carries a QR code
 * string, a bitmap is generated once in the constructor and placed in qrBitmapState; otherwise
 * that state stays null.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.qr;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.domain.beach_pass.BeachPassInvites;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import oh.ToolbarUtils;

public final class QrViewModel extends ViewModel {

    public final PreferenceHelper preferenceHelper;
    public final MutableState<Language> selectedLanguageState;
    public final MutableState<Status> statusState;
    public final MutableLiveData<BeachPassInvites> beachPassInvites;
    public final MutableState<Bitmap> qrBitmapState;
    public final MutableState<QrCardView> loadingState;

    @Inject
    public QrViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, SavedStateHandle savedStateHandle) {
        this.preferenceHelper = preferenceHelper;
        // The language is read once here, so later preference changes do not update this state on
        // their own.
        selectedLanguageState = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        statusState = SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        // getLiveData stores the new empty invite only when the key is absent, so an invite passed
        // in through saved state takes precedence.
        beachPassInvites = savedStateHandle.getLiveData("beachPass", new BeachPassInvites());
        qrBitmapState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        loadingState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

        Bitmap qrBmp = null;
        // A missing invite or a null code skips generation and leaves the bitmap null, so the
        // screen must cope with having no image.
        if(beachPassInvites.getValue() != null && beachPassInvites.getValue().getQrCode() != null)
        {
            qrBmp = ToolbarUtils.generateQrCode(beachPassInvites.getValue().getQrCode());
        }

        // Set after generation, so readers see either the finished bitmap or null, never a partly
        // built value.
        qrBitmapState.setValue(qrBmp);

    }
}
