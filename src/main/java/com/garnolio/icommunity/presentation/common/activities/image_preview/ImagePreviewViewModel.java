/*
 * Holds the state for an image preview screen. The list of images and the share flag are LiveData
 * backed by the SavedStateHandle, so their values are read from and written back to the saved
 * state under fixed keys. The selected language is a Compose state taken from the stored
 * preference when the model is built.
 */
package com.garnolio.icommunity.presentation.common.activities.image_preview;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.manager.local.CommunitySettings;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePreviewViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<ImagesObject>> imagesObjects;
    public final MutableLiveData<Boolean> share;
    public final MutableState<Language> selectedLanguage;

    @Inject
    public ImagePreviewViewModel(
            final SavedStateHandle savedStateHandle,
            final CommunitySettings communitySettings,
            final PreferenceHelper preferenceHelper,
            final ResourceProvider resourceProvider
    ) {

        // Each check throws at once, naming the parameter, if the injector passes null.
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(communitySettings, "communitySettings");
        // The preference is read only once, here, so a later change to the stored language reaches
        // this state only if something sets it.
        selectedLanguage = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        // The key is "imagesObject". A fresh empty list is used only when the saved state has no
        // value under that key, and setting the LiveData writes the new list back to the handle.
        imagesObjects = savedStateHandle.getLiveData("imagesObject", new ArrayList<ImagesObject>());
        // Sharing defaults to off when the key is absent.
        share = savedStateHandle.getLiveData("share", false);
        savedStateHandle.getLiveData("swipe", false);

    }

}
