package com.garnolio.icommunity.presentation.ui.authentication.register_type;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.ViewModel;

import state.MutableStateFactory;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;

import javax.inject.Inject;

import auth.AuthRepository;

public final class RegisterTypeViewModel extends ViewModel
{

    public boolean isFlagOne;
    public boolean isFlagTwo;
    public boolean isFlagThree;
    public boolean isFlagFour;
    public String text;
    public final AuthRepository repository;
    public final ParcelableSnapshotMutableState selectedLanguageState;
    public final ParcelableSnapshotMutableState firstOptionState;
    public final ParcelableSnapshotMutableState secondOptionState;
    public final ParcelableSnapshotMutableState thirdOptionState;
    public final ParcelableSnapshotMutableState fourthOptionState;
    public final ParcelableSnapshotMutableState fifthOptionState;
    public final ParcelableSnapshotMutableState sixthOptionState;
    public final ParcelableSnapshotMutableState seventhOptionState;
    public final ParcelableSnapshotMutableState eighthOptionState;


    @Inject
    public RegisterTypeViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, AuthRepository repository) {
        this.repository = repository;
        // The language is read once here, so a change made later in preferences will not show up
        // in this state.
        selectedLanguageState = MutableStateFactory.mutableStateOf(preferenceHelper.getSelectedLanguage());

        // All eight option states start unselected from the same false value. Each is a separate
        // state holder, so toggling one leaves the others unchanged.
        boolean value = false;
        MutableStateFactory.mutableStateOf(value);
        firstOptionState =  MutableStateFactory.mutableStateOf(value);
        secondOptionState = MutableStateFactory.mutableStateOf(value);
        thirdOptionState = MutableStateFactory.mutableStateOf(value);

        fourthOptionState = MutableStateFactory.mutableStateOf(value);
        fifthOptionState = MutableStateFactory.mutableStateOf(value);
        sixthOptionState = MutableStateFactory.mutableStateOf(value);

        seventhOptionState = MutableStateFactory.mutableStateOf(value);
        eighthOptionState = MutableStateFactory.mutableStateOf(value);

        // Starts empty rather than null, so code reading it can use it directly without a null
        // check.
        text = "";
    }
}
