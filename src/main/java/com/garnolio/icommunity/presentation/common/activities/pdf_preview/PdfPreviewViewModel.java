/*
 * Exposes the document URL, file name and share flag for a PDF preview screen. Each is LiveData
 * backed by the SavedStateHandle, so values stored under those keys survive recreation and any
 * update is written back.
 */
package com.garnolio.icommunity.presentation.common.activities.pdf_preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class PdfPreviewViewModel extends ViewModel {
    public final MutableLiveData<String> url;
    public final MutableLiveData<String> fileName;
    public final MutableLiveData<Boolean> share;

    @Inject
    public PdfPreviewViewModel(
            final PreferenceHelper preferenceHelper,
            final ResourceProvider resourceProvider,
            final SavedStateHandle savedStateHandle
    ) {

        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // A missing "url" key yields an empty string, so observers never receive null from the
        // default.
        url = savedStateHandle.getLiveData("url", "");
        fileName = savedStateHandle.getLiveData("fileName", "");
        // Sharing defaults to on here, unlike the image preview, which defaults to off.
        share = savedStateHandle.getLiveData("share", true);

    }

}
