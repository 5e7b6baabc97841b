/*
 * View model that holds the text and the selected option of the accept payment screen as Compose
 * mutable states, so a write triggers recomposition of any composable reading them. The title,
 * subtitle and note start as empty strings, and the selected option starts as null. The structural
 * equality policy skips recomposition when a written value equals the current one.
 */
package com.garnolio.icommunity.presentation.common.activities.accept_payment;

import android.text.Spanned;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptPaymentViewModel extends ViewModel {
    public final MutableState<String> noteText;
    /**
     * Kept after construction, unlike the preference helper, which is only read inside the
     * constructor.
     */
    public final ResourceProvider resourceProvider;
    public final MutableState<Spanned> selectedOption;
    public final MutableState<String> subtitleText;
    public final MutableState<String> titleText;

    @Inject
    public AcceptPaymentViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.resourceProvider = resourceProvider;
        SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        this.titleText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.subtitleText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.noteText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        // Null means no option is chosen yet; the value is a Spanned, so it can carry styled text.
        this.selectedOption = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}
