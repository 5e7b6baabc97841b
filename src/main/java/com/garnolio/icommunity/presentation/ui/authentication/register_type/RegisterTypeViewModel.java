/*
 * Keeps the selection state of a registration-type screen offering owner, family and tenant
 * choices. Compose observes the MutableState fields, each created false with structural equality,
 * so rewriting the same value does not notify readers. The plain boolean and text fields are
 * ordinary fields that Compose does not track. The injected auth repository and the language read
 * from preferences are stored when the view model is built.
 */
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

    /**
     * Plain fields without snapshot tracking: assigning them does not trigger recomposition,
     * unlike the MutableState fields below.
     */
    public boolean isOwner;
    public boolean isFamily;
    public boolean isTenant;
    public boolean isSelected;
    public String text;
    public final AuthRepository repository;
    public final MutableState<Language> selectedLanguageState;
    /**
     * The state and checked holders for each role are independent. Any code that writes one is
     * responsible for keeping its partner in step.
     */
    public final MutableState<Boolean> ownerState;
    public final MutableState<Boolean> familyState;
    public final MutableState<Boolean> tenantState;
    public final MutableState<Boolean> selectedState;
    public final MutableState<Boolean> ownerChecked;
    public final MutableState<Boolean> familyChecked;
    public final MutableState<Boolean> tenantChecked;
    public final MutableState<Boolean> showError;


    @Inject
    public RegisterTypeViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, AuthRepository repository) {
        this.repository = repository;
        // Captured once from preferences, so a language changed later is not picked up by an
        // existing view model.
        selectedLanguageState = SnapshotStateKt.mutableStateOf(preferenceHelper.getSelectedLanguage(), SnapshotStateKt.structuralEqualityPolicy());

        // All eight states start unselected from the same false value. Each is a separate
        // state holder, so toggling one leaves the others unchanged.
        boolean value = false;
        SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        ownerState =  SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        familyState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        tenantState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());

        selectedState = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        ownerChecked = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        familyChecked = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());

        tenantChecked = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        showError = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());

        // Starts as an empty string rather than null, so readers can use it before it is first
        // assigned.
        text = "";
    }
}
