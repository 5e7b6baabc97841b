package com.garnolio.icommunity.presentation.ui.public_area_emaar.projects;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import state.MutableStateFactory;

import com.garnolio.icommunity.domain.public_area.emaar.Projects;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the language, load status and saved projects data for its screen; the data survives
 * process death through the SavedStateHandle.
 */
public final class ProjectsViewModel extends ViewModel {

    public final ParcelableSnapshotMutableState languageState;
    public final ParcelableSnapshotMutableState statusState;
    public final MutableLiveData<Projects> projects;

    @Inject
    public ProjectsViewModel(PreferenceHelper preferenceHelper,
                                    ResourceProvider resourceProvider,
                                    SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // Language is read once at construction, so a later change to the preference is not seen
        // until a new instance is made.
        this.languageState = MutableStateFactory.mutableStateOf(preferenceHelper.getSelectedLanguage());
        this.statusState = MutableStateFactory.mutableStateOf(Status.DEFAULT);
        // Stored under the key "project", not "projects"; 524287 has nineteen low bits set, one
        // per null argument of the placeholder.
        this.projects = savedStateHandle.d( true, "project", new Projects(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287, null));
    }
}
