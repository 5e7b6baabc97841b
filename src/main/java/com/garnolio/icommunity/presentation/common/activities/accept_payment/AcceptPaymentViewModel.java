package com.garnolio.icommunity.presentation.common.activities.accept_payment;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.ViewModel;

import state.MutableStateFactory;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptPaymentViewModel extends ViewModel {
    public final ParcelableSnapshotMutableState noteText;
    public final ResourceProvider resourceProvider;
    public final ParcelableSnapshotMutableState selectedOption;
    public final ParcelableSnapshotMutableState subtitleText;
    public final ParcelableSnapshotMutableState titleText;

    @Inject
    public AcceptPaymentViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.resourceProvider = resourceProvider;
        // The language and status states are created but not kept, so nothing here reads them
        // afterwards.
        MutableStateFactory.mutableStateOf(preferenceHelper.getSelectedLanguage());
        MutableStateFactory.mutableStateOf(Status.DEFAULT);
        this.titleText = MutableStateFactory.mutableStateOf("");
        this.subtitleText = MutableStateFactory.mutableStateOf("");
        this.noteText = MutableStateFactory.mutableStateOf("");
        // Null means no option chosen yet; the title, subtitle and note texts start empty until
        // filled in.
        this.selectedOption = MutableStateFactory.mutableStateOf(null);
    }
}
