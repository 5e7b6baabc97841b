package com.garnolio.icommunity.presentation.common.activities.valu_payment;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.ViewModel;

import state.MutableStateFactory;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ValuPaymentViewModel extends ViewModel {
    public final ResourceProvider resourceProvider;
    public final ParcelableSnapshotMutableState amount;
    public final ParcelableSnapshotMutableState reference;
    public final ParcelableSnapshotMutableState note;
    public final ParcelableSnapshotMutableState currency;
    public final ParcelableSnapshotMutableState errorMessage;


    @Inject
    public ValuPaymentViewModel(
            final PreferenceHelper preferenceHelper,
            final ResourceProvider resourceProvider
    ) {

        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.resourceProvider = resourceProvider;
        MutableStateFactory.create(preferenceHelper.getSelectedLanguage());
        MutableStateFactory.create(Status.DEFAULT);
        amount = MutableStateFactory.create("");
        reference = MutableStateFactory.create("");
        note = MutableStateFactory.create("");
        currency = MutableStateFactory.create("");
        errorMessage = MutableStateFactory.create(null);

    }

}
