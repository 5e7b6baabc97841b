/*
 * Exposes the selected language as Compose state and a stringUrl value backed by SavedStateHandle,
 * so the text preview URL survives process recreation.
 */
package com.garnolio.icommunity.presentation.common.fragments.text_preview;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class TextPreviewViewModel extends ViewModel {
    public final MutableState<Language> selectedLanguage;
    public final MutableLiveData<String> stringUrl;

    @Inject
    public TextPreviewViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // The language is read from preferences once, and later preference changes reach this
        // state only if it is set again.
        this.selectedLanguage = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        // When the key is absent, getLiveData seeds it with an empty string, so observers never
        // see null for a missing argument, and later LiveData writes are saved back into the
        // handle.
        this.stringUrl = savedStateHandle.getLiveData("stringUrl", new String());
    }

}
