package com.garnolio.icommunity.presentation.ui.authentication.contact_us;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.ViewModel;

import state.MutableStateFactory;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

public final class ContactUsViewModel extends ViewModel
{

    public final ParcelableSnapshotMutableState selectedLanguageState;

    public final ParcelableSnapshotMutableState statusState;


    @Inject
    public ContactUsViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider)  {
        // The language is read from preferences once, at construction, so a later change in
        // preferences is not reflected in this state.
        selectedLanguageState = MutableStateFactory.mutableStateOf(preferenceHelper.getSelectedLanguage());
        // Starts at Status.DEFAULT and holds that until something sets another status.
        statusState = MutableStateFactory.mutableStateOf(Status.DEFAULT);
    }
}
