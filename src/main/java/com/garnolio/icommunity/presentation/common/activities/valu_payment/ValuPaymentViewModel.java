/*
 * Holds the form state for a payment screen as Compose snapshot states, so writes to any field
 * recompose the composables that read it. Amount, reference, note and currency start as empty
 * strings, and the error message starts as null. Only the resource provider is kept for later use.
 */
package com.garnolio.icommunity.presentation.common.activities.valu_payment;

import android.text.Spanned;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ValuPaymentViewModel extends ViewModel {
    public final ResourceProvider resourceProvider;
    /**
     * Stored as a String, so any parsing or checking of the amount is left to whoever reads it.
     */
    public final MutableState<String> amount;
    public final MutableState<String> reference;
    public final MutableState<String> note;
    public final MutableState<String> currency;
    /**
     * Spanned lets the message carry styled text, and null means there is no error to show.
     */
    public final MutableState<Spanned> errorMessage;


    @Inject
    public ValuPaymentViewModel(
            final PreferenceHelper preferenceHelper,
            final ResourceProvider resourceProvider
    ) {

        // Both checks throw at once, naming the parameter, if the injector passes null.
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        // The resource provider is the only dependency kept; the preference helper is used in this
        // constructor and then dropped.
        this.resourceProvider = resourceProvider;
        SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        amount = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        reference = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        note = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        currency = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        // Structural equality means setting an equal value does not trigger recomposition.
        errorMessage = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    }

}
