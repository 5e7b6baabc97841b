/*
 * Holds the UI state for the projects screen, set up once when the view model is created. It has a
 * Compose state for the language chosen in preferences and a Compose state for the load status,
 * which starts at DEFAULT. The projects value is a LiveData kept in the saved-state handle. The
 * resource provider is null-checked but never kept. No loading happens here, so other code must
 * fill these fields.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.projects;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.domain.public_area.emaar.Projects;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectsViewModel extends ViewModel {

    public final MutableState<Language> languageState;
    public final MutableState<Status> statusState;
    public final MutableLiveData<Projects> projects;

    @Inject
    public ProjectsViewModel(PreferenceHelper preferenceHelper,
                                    ResourceProvider resourceProvider,
                                    SavedStateHandle savedStateHandle) {
        super();
        // A null dependency stops construction here instead of failing later inside a state read.
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // This is a snapshot of the preference taken at construction. Writing an equal Language
        // later does not notify readers, because the policy is structural equality.
        this.languageState = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        // Screens read DEFAULT until the status is changed by code outside this class.
        this.statusState = SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        // Stored under the key "project", not "projects", with an empty placeholder as the initial
        // value.
        this.projects = savedStateHandle.getLiveData("project", new Projects());
    }
}
