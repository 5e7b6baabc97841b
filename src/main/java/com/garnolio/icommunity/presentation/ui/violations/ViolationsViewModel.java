/*
 * Backs the violations screens and is built by injection. Its constructor creates two Compose
 * snapshot states, one seeded with the language chosen in preferences and one with the default
 * status. Both use structural equality, so writing an equal value is not treated as a change.
 */
package com.garnolio.icommunity.presentation.ui.violations;

import app.analytics.AnalyticsLogger;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import androidx.compose.runtime.SnapshotStateKt;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

/**
 * Title : ViolationsViewModel.java
 * Description : ViewModel for the Violations module.
 */
public final class ViolationsViewModel extends ViewModel {

    @Inject
    public ViolationsViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, SavedStateHandle savedStateHandle, AnalyticsLogger analytics) {
        SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
    }
}
