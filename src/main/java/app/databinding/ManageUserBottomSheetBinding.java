/*
 * Binds a bottom sheet's title and message text views to ManageUserBottomSheetViewModel. Each pass
 * sets their visibility from the view model's two MutableState integers, and clicks on them post
 * invite actions back to the view model. Bit 0x1 marks a new view model from setViewModel, and bit
 * 0x2 marks a full pass from construction or invalidateAll; the click listeners are attached only
 * on a full pass. Two ViewClickListener objects carry ids 1 and 2, which _internalCallbackOnClick
 * switches on to choose the action. State values are read once per pass, and nothing in this class
 * re-runs the pass when they change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textview.MaterialTextView;
import com.garnolio.icommunity.presentation.ui.manage_users.bottom_sheet.ManageUserBottomSheetViewModel;
import com.garnolio.icommunity.utils.ManageUserBottomSheetAction;
import com.garnolio.pre.R;

import androidx.compose.runtime.MutableState;
import callback.ViewClickListener;
import androidx.databinding.DataBindingComponent;

public final class ManageUserBottomSheetBinding extends ManageUserBaseBinding
        implements ViewClickListener.Listener {

    /**
     * Gives ic_switch_top_holder slot 3 and titleText slot 4; slots 0 to 2 hold the coordinator,
     * title and message.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    /**
     * Listener ids 1 and 2 must match the cases in _internalCallbackOnClick.
     */
    public final ViewClickListener viewModelInviteHouseholdAndroidViewViewOnClickListenerAndroidViewViewClickListener;
    public final ViewClickListener viewModelInviteTenantAndroidViewViewOnClickListenerAndroidViewViewClickListener;

    static {
        viewIds.put(R.id.ic_switch_top_holder, 3);
        viewIds.put(R.id.titleText, 4);
    }

    public ManageUserBottomSheetBinding(DataBindingComponent component, View root) {
        // Five slots in all, with no include layouts.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private ManageUserBottomSheetBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (CoordinatorLayout) bindings[0], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2]);
        this.coordinatorLayout.setTag(null);
        this.title.setTag(null);
        this.message.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built once the views are resolved; executeBindings gives the id-1 listener to the title
        // and the id-2 listener to the message.
        viewModelInviteHouseholdAndroidViewViewOnClickListenerAndroidViewViewClickListener = new ViewClickListener(this, 1);
        viewModelInviteTenantAndroidViewViewOnClickListenerAndroidViewViewClickListener = new ViewClickListener(this, 2);
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ManageUserBottomSheetViewModel viewModel = this.viewModel;
        // Masks both bits, so either a new view model or a full pass recomputes visibility.
        long dirtyFlagsAndViewModel = dirtyFlags & 0x3L;
        int viewModelInviteTenantVisibilityGetValueViewGONEViewVISIBLE = 0;
        int viewModelInviteTenantVisibilityGetValueViewGONEViewModelInviteButtonVisibilityGetValueViewGONE;

        if (dirtyFlagsAndViewModel != 0) {
            java.lang.Integer viewModelInviteTenantVisibilityGetValueUnboxViewModelInviteTenantVisibilityGetValue = null;
            MutableState viewModelInviteButtonVisibility;
            MutableState viewModelInviteTenantVisibility;

            // With no view model, both states stay null and both visibilities fall back to 0.
            if (viewModel != null) {
                // read viewModel.inviteButtonVisibility
                viewModelInviteButtonVisibility = viewModel.inviteButtonVisibility;
                // read viewModel.inviteTenantVisibility
                viewModelInviteTenantVisibility = viewModel.inviteTenantVisibility;
            }
            else {
                viewModelInviteTenantVisibility = null;
                viewModelInviteButtonVisibility = null;
            }

            java.lang.Integer viewModelInviteButtonVisibilityGetValue;
            if (viewModelInviteButtonVisibility != null) {
                // read viewModel.inviteButtonVisibility.getValue()
                viewModelInviteButtonVisibilityGetValue = (java.lang.Integer) viewModelInviteButtonVisibility.getValue();
            }
            else {
                viewModelInviteButtonVisibilityGetValue = null;
            }
            if (viewModelInviteTenantVisibility != null) {
                // read viewModel.inviteTenantVisibility.getValue()
                viewModelInviteTenantVisibilityGetValueUnboxViewModelInviteTenantVisibilityGetValue = (java.lang.Integer) viewModelInviteTenantVisibility.getValue();
            }

            // Unboxes the button state's value for the message and uses 0 when it is null; 0 is
            // View.VISIBLE, so a missing value shows the view, while a value of 8 (View.GONE)
            // hides the message.
            viewModelInviteTenantVisibilityGetValueViewGONEViewModelInviteButtonVisibilityGetValueViewGONE = (viewModelInviteButtonVisibilityGetValue == null) ? 0 : (viewModelInviteButtonVisibilityGetValue.intValue());
            // The title uses the same default: it keeps 0 unless the tenant state holds a non-null
            // Integer, which is unboxed here.
            if (viewModelInviteTenantVisibilityGetValueUnboxViewModelInviteTenantVisibilityGetValue != null) {
                viewModelInviteTenantVisibilityGetValueViewGONEViewVISIBLE = viewModelInviteTenantVisibilityGetValueUnboxViewModelInviteTenantVisibilityGetValue;
            }
        }
        else {
            // Java's definite-assignment rule needs a value here; the message gets this visibility
            // only when the mask is non-zero, so this 0 is never applied.
            viewModelInviteTenantVisibilityGetValueViewGONEViewModelInviteButtonVisibilityGetValueViewGONE = 0;
        }
        // The listeners do not depend on the view model, which is read at click time, so they are
        // set only on a full pass (bit 0x2), not on every setViewModel.
        if ((dirtyFlags & 0x2L) != 0) {
            this.title.setOnClickListener(this.viewModelInviteHouseholdAndroidViewViewOnClickListenerAndroidViewViewClickListener);
            this.message.setOnClickListener(this.viewModelInviteTenantAndroidViewViewOnClickListenerAndroidViewViewClickListener);
        }
        if (dirtyFlagsAndViewModel != 0) {
            // Title visibility follows inviteTenantVisibility, and message visibility follows
            // inviteButtonVisibility.
            this.title.setVisibility(viewModelInviteTenantVisibilityGetValueViewGONEViewVISIBLE);
            this.message.setVisibility(viewModelInviteTenantVisibilityGetValueViewGONEViewModelInviteButtonVisibilityGetValueViewGONE);
        }
    }

    /**
     * Reads the current view model at click time, so a click before setViewModel, or after it is
     * set to null, does nothing; ids other than 1 and 2 also do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        ManageUserBottomSheetViewModel viewModel;
        switch (sourceId) {
            case 1: {
                viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    // Id 1, the title's listener, posts INVITE_HOUSEHOLD.
                    viewModel.actionEvents.setValue(ManageUserBottomSheetAction.INVITE_HOUSEHOLD);
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    // Id 2, the message's listener, posts INVITE_TENANT.
                    viewModel.actionEvents.setValue(ManageUserBottomSheetAction.INVITE_TENANT);
                }
                break;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setViewModel(ManageUserBottomSheetViewModel variable) {
        this.viewModel = variable;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full pass is kept.
            dirtyFlags |= 1;
        }
        // Sends the property notification before scheduling the rebind.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, because a full pass covers the view-model bit too: the
            // mask 0x3 includes 0x2.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel variable.
        if (variableId == 7) {
            setViewModel((ManageUserBottomSheetViewModel) variable);
            return true;
        }
        return false;
    }
}
