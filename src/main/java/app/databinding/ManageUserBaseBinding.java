/*
 * Abstract base for the manage-user bottom sheet binding. It holds the coordinator layout and the
 * title and message text views as final fields. It also keeps the ManageUserBottomSheetViewModel
 * that a subclass supplies through setViewModel() and getViewModel() returns.
 */
package app.databinding;

import android.view.View;

import com.garnolio.icommunity.presentation.ui.manage_users.bottom_sheet.ManageUserBottomSheetViewModel;

public abstract class ManageUserBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * The constructor leaves this null; getViewModel() returns whatever was last stored.
     */
    protected com.garnolio.icommunity.presentation.ui.manage_users.bottom_sheet.ManageUserBottomSheetViewModel viewModel;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final com.google.android.material.textview.MaterialTextView title;
    public final com.google.android.material.textview.MaterialTextView message;

    static {
        DEFAULT_VALUE = 0;
    }

    public ManageUserBaseBinding(Object _bindingComponent, View _root,
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            com.google.android.material.textview.MaterialTextView title,
            com.google.android.material.textview.MaterialTextView message) {
        // 0 observed-field slots, so no LiveData or observable field can be registered for this
        // layout.
        super(_bindingComponent, _root, 0);
        this.coordinatorLayout = coordinatorLayout;
        this.title = title;
        this.message = message;
    }

    /**
     * Each concrete binding decides how storing the model schedules a rebind.
     */
    public abstract void setViewModel(ManageUserBottomSheetViewModel viewModel);

    public ManageUserBottomSheetViewModel getViewModel() {
        return viewModel;
    }
}
