/*
 * Holds the UI state for the latest-launches screen, set up once when the view model is created.
 * The selected language is read from preferences into a Compose state, and the load status is a
 * Compose state that starts at DEFAULT. The launches value is a LiveData kept in the saved-state
 * handle. The resource provider is checked for null but not stored. Nothing here loads data, so
 * other code must write these fields.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.latest_launches;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.domain.public_area.emaar.LatestLaunches;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class LatestLaunchesViewModel extends ViewModel {

    public final MutableState<Language> languageState;
    public final MutableState<Status> statusState;
    public final MutableLiveData<LatestLaunches> latestLaunches;

    @Inject
    public LatestLaunchesViewModel(PreferenceHelper preferenceHelper,
                                     ResourceProvider resourceProvider,
                                     SavedStateHandle savedStateHandle) {
        super();
        // Each check fails at once on a null argument, before any state is created.
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // The language is read only once, here, so later preference changes reach the screen only
        // if something writes this state. Structural equality means that setting an equal value
        // does not notify readers.
        this.languageState = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        // The status starts at DEFAULT until loading code moves it on.
        this.statusState = SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        // Stored under "latestLaunches" with an all-null placeholder as the initial value.
        this.latestLaunches = savedStateHandle.getLiveData("latestLaunches", new LatestLaunches());
    }
}
