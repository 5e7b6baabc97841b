/*
 * Binds the main drawer layout to MainViewModel: the community name to the title text, a LOADING
 * logout status to the progress bar's visibility, and a click on the logout container to posting
 * LOGOUT on navigationEvents. LiveData changes and setViewModel mark bits in mDirtyFlags under a
 * lock. requestRebind later leads to executeBindings, which re-registers observers and updates
 * only the views those bits touch.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.ViewClickListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.garnolio.icommunity.domain.common.Status;
import com.garnolio.icommunity.presentation.ui.main.MainViewModel;
import com.garnolio.icommunity.utils.HomeNavigation;
import com.garnolio.pre.R;

import resource.Resource;

/**
 * Binding for the main drawer layout; observed view-model fields mark dirty bits, and executeBindings() applies
 * only the views those bits affect.
 */
public final class MainDrawerBinding extends MainActivityBinding implements ViewClickListener.Listener {

    /**
     * Maps view ids to slots 4–10 of the array from mapBindings; slots 0–3 hold the root, title,
     * progress bar and logout container read in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ViewClickListener mCallback;
    public final ProgressBar progressBar;
    public final RelativeLayout logoutContainer;
    /**
     * Read and written only inside synchronized(this) blocks.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.drawer_layout, 4);
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.bottom_nav_view, 7);
        sViewsWithIds.put(R.id.drawer_nav_view, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.item_navigation_drawer_logout, 10);
    }

    public MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, covering slots 0 through 10.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BottomNavigationView) bindings[7], (DrawerLayout) bindings[4],
                (NavigationView) bindings[8], (TextView) bindings[1], (Toolbar) bindings[6], (View) bindings[9]);
        mDirtyFlags = -1;
        titleView.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[2];
        progressBar.setTag((Object) null);
        this.logoutContainer = (RelativeLayout) bindings[3];
        logoutContainer.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);

        // Click id 1 is routed back to _internalCallbackOnClick.
        mCallback = new ViewClickListener(this, 1);
        synchronized (this) {
            // 0x8 forces the first pass of executeBindings() to attach the click listener and evaluate both
            // observed fields.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including the initial 0x8, means executeBindings() still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object observable, int localFieldId) {
        // fieldId is the slot passed to updateLiveDataRegistration() in executeBindings(): 0 for logout status, 1 for community name.
        switch (fieldId) {
            case 0:
                return onChangeViewModelLogoutStatus((LiveData) observable, localFieldId);
            case 1:
                return onChangeViewModelCommunityName((MutableLiveData) observable, localFieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLogoutStatus(LiveData logoutStatus, int fieldId) {
        // Only local field 0 marks the bit; returning true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCommunityName(MutableLiveData communityName, int fieldId) {
        // Marks 0x2, which selects only the title branch of executeBindings.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in both the 0xd and 0xe masks, so a new view model re-reads both fields.
            mDirtyFlags |= 0x4L;
        }
        // 7 is the same id setVariable accepts.
        notifyPropertyChanged(7);
        requestRebind();
    }

    // Dirty bits: 0x1 logout status, 0x2 community name, 0x4 view model, 0x8 initial binding.
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String androidxDatabindingViewDataBindingSafeUnboxCommunityName = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxDataLoading = false;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8. For example, flags 0x2 from a name change alone skip this
            // block and leave the progress bar untouched.
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<Resource<Status>> logoutStatus = null;
                if (viewModel != null) {
                    logoutStatus = viewModel.logoutStatus;
                }
                // With a null view model this passes null, so slot 0 keeps no observer.
                updateLiveDataRegistration(0, logoutStatus);
                Resource resource = null;
                if (logoutStatus != null) {
                    resource = logoutStatus.getValue();
                }
                com.garnolio.icommunity.utils.Status status = null;
                if (resource != null) {
                    status = resource.status;
                }
                com.garnolio.icommunity.utils.Status dataLoading = com.garnolio.icommunity.utils.Status.LOADING;
                // True only for LOADING; a null LiveData, value or status gives false.
                androidxDatabindingViewDataBindingSafeUnboxDataLoading = (status == dataLoading);
            }
            // 0xe is 0x2 | 0x4 | 0x8.
            if ((dirtyFlags & 0xeL) != 0) {
                MutableLiveData<String> communityName = null;
                if (viewModel != null) {
                    communityName = viewModel.communityName;
                }
                updateLiveDataRegistration(1, communityName);
                if (communityName != null) {
                    androidxDatabindingViewDataBindingSafeUnboxCommunityName = communityName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, androidxDatabindingViewDataBindingSafeUnboxCommunityName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            Boolean loading = androidxDatabindingViewDataBindingSafeUnboxDataLoading;
            View view = this.progressBar;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            // 0 is View.VISIBLE and 8 is View.GONE.
            view.setVisibility(kotlin.jvm.internal.Intrinsics.areEqual(loading, true) ? 0 : 8);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the initial pass and invalidateAll set 0x8, so the listener is attached just
            // then.
            this.logoutContainer.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i) {
        MainViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull = viewModel != null;
        // With no view model set, the click does nothing.
        if (viewModelNotNull != false) {
            viewModel.navigationEvents.setValue(HomeNavigation.LOGOUT);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 alone still enters both branches, so every view is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel variable.
        if (variableId == 7) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }
}
