package com.garnolio.icommunity.presentation.common.fragments.image_preview;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import c2.e_2;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.manager.local.CommunitySettings;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lj.g_2;

import zi.k_2;

public final class ImagePreviewViewModel extends ViewModel {
    public final ParcelableSnapshotMutableState selectedLanguage;
    public final ParcelableSnapshotMutableState status;
    public final ImagesObject[] imagesObject;
    public final List<ImagesObject> images;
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

        g_2.f(preferenceHelper, "preferenceHelper");
        g_2.f(resourceProvider, "resourceProvider");
        g_2.f(savedState, "savedStateHandle");
        g_2.f(communitySettings, "communitySettings");
        this.preferenceHelper = preferenceHelper;
        selectedLanguage = e_2.k(preferenceHelper.getSelectedLanguage());
        status = e_2.k(Status.DEFAULT);
        // Each argument may be absent from the saved state, so share and swipe can be null.
        imagesObject = (ImagesObject[]) savedState.b("imagesObject");
        share = (Boolean) savedState.b("share");
        swipe = (Boolean) savedState.b("swipe");
        Integer savedIndex = (Integer) savedState.b("index");
        // A missing index falls back to 0, the first image.
        this.index = savedIndex == null ? 0 : savedIndex;
        ImagesObject[] savedImages = imagesObject;
        // No images argument gives an empty list rather than null, so readers of images need no
        // null check; imagesObject itself can still be null.
        List imagesList = savedImages != null ? k_2.T(savedImages) : null;
        if (imagesList == null) {
            imagesList = new ArrayList();
        }
        images = imagesList;

    }
}
