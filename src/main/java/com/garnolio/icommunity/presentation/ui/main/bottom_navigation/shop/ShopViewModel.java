/*
 * Holds the Compose state for the shop screen. The language is read from the saved preference
 * once, at construction, and the status starts at DEFAULT.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;


import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ShopViewModel extends ViewModel {
    public final MutableState<Language> selectedLanguage;
    public final MutableState<Status> status;

    @Inject
    public ShopViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter((Object) preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter((Object) resourceProvider, "resourceProvider");
        // With structural equality, writing a value equal to the current one does not notify
        // readers. Later changes to the preference are not picked up here.
        this.selectedLanguage = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        this.status = SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
    }
}
