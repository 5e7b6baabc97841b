package com.garnolio.icommunity.presentation.common.fragments.text_preview;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import c2.e_2;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;

import javax.inject.Inject;

import lj.g_2;

public final class TextPreviewViewModel extends ViewModel {
    public final ParcelableSnapshotMutableState selectedLanguage;
    public final MutableLiveData<String> stringUrl;

    @Inject
    public TextPreviewViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, SavedStateHandle savedStateHandle) {
        g_2.f(preferenceHelper, "preferenceHelper");
        g_2.f(resourceProvider, "resourceProvider");
        g_2.f(savedStateHandle, "savedStateHandle");
        this.selectedLanguage = e_2.k(preferenceHelper.getSelectedLanguage());
        // stringUrl starts as an empty string when the argument is absent, and the live data is
        // tied to the saved state.
        this.stringUrl = savedStateHandle.d(true, "stringUrl", new String());
    }

}
