package com.garnolio.icommunity.presentation.ui.authentication.register_type;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.Language;

import javax.inject.Inject;

import repository.AuthRepository;

@HiltViewModel
public final class RegisterTypeViewModel extends ViewModel
{

    public boolean isFlagOne;
    public boolean isFlagTwo;
    public boolean isFlagThree;
    public boolean isFlagFour;
    public String text;
    public final AuthRepository repository;
    public final MutableState<Language> selectedLanguageState;
    public final MutableState<Boolean> firstOptionState;
    public final MutableState<Boolean> secondOptionState;
    public final MutableState<Boolean> thirdOptionState;
    public final MutableState<Boolean> fourthOptionState;
    public final MutableState<Boolean> fifthOptionState;
    public final MutableState<Boolean> sixthOptionState;
    public final MutableState<Boolean> seventhOptionState;
    public final MutableState<Boolean> eighthOptionState;


    @Inject
    public RegisterTypeViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, AuthRepository repository) {
        this.repository = repository;
        // The language is read once here, so a change made later in preferences will not show up
        // in this state.
        selectedLanguageState = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());

        // All eight option states start unselected from the same false value. Each is a separate
        // state holder, so toggling one leaves the others unchanged.
        boolean value = false;
        SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        firstOptionState =  SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        secondOptionState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        thirdOptionState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());

        fourthOptionState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        fifthOptionState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        sixthOptionState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());

        seventhOptionState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        eighthOptionState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());

        // Starts empty rather than null, so code reading it can use it directly without a null
        // check.
        text = "";
    }
}
