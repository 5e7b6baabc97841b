/*
 * Holds the Compose state for the contact-us screen. This is the language read from preferences
 * when the view model is built, plus a status that starts at its default value.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

@HiltViewModel
public final class ContactUsViewModel extends ViewModel
{

    public final MutableState<Language> selectedLanguageState;

    public final MutableState<Status> statusState;


    @Inject
    public ContactUsViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider)  {
        // Read once at construction, so a later change to the stored language is not reflected
        // until this state is written again. Structural equality means writing an equal value does
        // not notify readers.
        selectedLanguageState = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());
        statusState = SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
    }
}
