/*
 * Holds the arguments of an image preview screen, read once from SavedStateHandle at construction:
 * an image array, share and swipe flags and a start index. The array is also exposed as a list
 * that is never null. The selected language and a status start from preferences and Status.DEFAULT
 * as Compose state.
 */
package com.garnolio.icommunity.presentation.common.fragments.image_preview;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.manager.local.CommunitySettings;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public final class ImagePreviewViewModel extends ViewModel {
    public final MutableState<Language> selectedLanguage;
    public final MutableState<Status> status;
    public final ImagesObject[] imagesObject;
    public final List<ImagesObject> images;
    /**
     * share and swipe stay null when their keys were not saved, because no default is applied to
     * them, unlike index.
     */
    public final Boolean share;
    public final Boolean swipe;
    public final int index;
    public final PreferenceHelper preferenceHelper;

    @Inject
    public ImagePreviewViewModel(
            final SavedStateHandle savedState,
            CommunitySettings communitySettings,
            PreferenceHelper preferenceHelper,
            ResourceProvider resourceProvider) {

        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedState, "savedStateHandle");
        Intrinsics.checkNotNullParameter(communitySettings, "communitySettings");
        this.preferenceHelper = preferenceHelper;
        // With structuralEqualityPolicy, assigning a value equal to the current one does not
        // notify readers.
        selectedLanguage = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        status = SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        imagesObject = (ImagesObject[]) savedState.get("imagesObject");
        share = (Boolean) savedState.get("share");
        swipe = (Boolean) savedState.get("swipe");
        Integer savedIndex = (Integer) savedState.get("index");
        // A missing index key yields 0.
        this.index = savedIndex == null ? 0 : savedIndex;
        ImagesObject[] savedImages = imagesObject;
        // A missing array gives an empty ArrayList instead of null, so images is never null, while
        // imagesObject itself can still be null.
        List<ImagesObject> imagesList = savedImages != null ? ArraysKt.toList(savedImages) : null;
        if (imagesList == null) {
            imagesList = new ArrayList<>();
        }
        images = imagesList;

    }
}
