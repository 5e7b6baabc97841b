/*
 * Works out, once at construction, which invite controls the manage-user bottom sheet shows. The
 * selected property item comes from the saved state handle, and its member type sets both Compose
 * visibility states. Later changes to the item do not recompute them.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.bottom_sheet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.garnolio.icommunity.domain.common.PropertyItem;
import com.garnolio.icommunity.manager.local.CommunitySettings;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.utils.ManageUserBottomSheetAction;
import com.garnolio.icommunity.utils.Status;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import oh.MutableBooleanLiveData;

public final class ManageUserBottomSheetViewModel extends ViewModel {
    public final MutableBooleanLiveData<ManageUserBottomSheetAction> actionEvents;
    public final MutableState<Integer> inviteButtonVisibility;
    public final MutableState<Integer> inviteTenantVisibility;
    public final MutableLiveData<PropertyItem> selectedItem;

    @Inject
    public ManageUserBottomSheetViewModel(SavedStateHandle savedStateHandle, CommunitySettings communitySettings, PreferenceHelper preferenceHelper, ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter((Object) preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter((Object) resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter((Object) communitySettings, "communitySettings");
        Intrinsics.checkNotNullParameter((Object) savedStateHandle, "savedStateHandle");
        SnapshotStateKt.mutableStateOf(Status.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
        this.inviteTenantVisibility = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
        this.inviteButtonVisibility = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
        // getLiveData seeds the key with an empty PropertyItem only when the saved state has no
        // entry for it, so an item passed in takes precedence.
        this.selectedItem = savedStateHandle.getLiveData("bottom sheet data", new PropertyItem());
        this.actionEvents = new MutableBooleanLiveData<>();
        PropertyItem item = this.selectedItem.getValue();
        Integer memberType = item != null ? item.getMemberType() : null;
        // A null item or member type fails here and aborts construction, so callers must supply an
        // item with its member type set.
        Intrinsics.checkNotNull(memberType);
        // Example: type 0 shows the tenant invite, and shows the button only when
        // communitySettings.shouldShowInviteTenant() returns true. Type 2 shows the tenant invite
        // but hides the button. Any other type, such as 1, hides both.
        int intValue = memberType.intValue();
        // Visibility values: 0 is View.VISIBLE, 8 is View.GONE
        if (intValue == 0) {
            this.inviteTenantVisibility.setValue(0);
            this.inviteButtonVisibility.setValue(Integer.valueOf(communitySettings.shouldShowInviteTenant() ? 0 : 8));
        } else if (intValue != 2) {
            this.inviteTenantVisibility.setValue(8);
            this.inviteButtonVisibility.setValue(8);
        } else {
            this.inviteTenantVisibility.setValue(0);
            this.inviteButtonVisibility.setValue(8);
        }
    }
}
