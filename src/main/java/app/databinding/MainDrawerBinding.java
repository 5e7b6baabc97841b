package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.x_2;

import callback.ViewClickListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.garnolio.icommunity.domain.common.Status;
import com.garnolio.icommunity.presentation.ui.main.MainViewModel;
import com.garnolio.icommunity.utils.HomeNavigation;
import com.garnolio.pre.R;

import data.Resource;

/**
 * Binding for the main drawer layout; observed view-model fields mark dirty bits, and d() applies
 * only the views those bits affect.
 */
public final class MainDrawerBinding extends MainActivityBinding implements ViewClickListener.Listener {

    /**
     * Maps layout ids to slots in the bindings array read by the constructor; slots 0-3 are the
     * root and bound views, which carry no id here.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ViewClickListener mCallback;
    public final ProgressBar progressBar;
    public final RelativeLayout logoutContainer;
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

    public MainDrawerBinding(v4.d_2 bindingComponent, View root) {
        // Eleven slots: 0-3 bound views plus the seven id entries, 4 through 10.
        this(bindingComponent, root, v4.g_2.j(root, 11, sViewsWithIds));
    }

    private MainDrawerBinding(v4.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BottomNavigationView) bindings[7], (DrawerLayout) bindings[4],
                (NavigationView) bindings[8], (TextView) bindings[1], (Toolbar) bindings[6], (View) bindings[9]);
        // All bits stay set while the superclass and views are wired; the synchronized block below
        // then narrows this to the initial-binding bit only.
        mDirtyFlags = -1;
        communityNameText.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[2];
        progressBar.setTag((Object) null);
        this.logoutContainer = (RelativeLayout) bindings[3];
        logoutContainer.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);

        // The id 1 passed here comes back as the argument of onLogoutClick.
        mCallback = new ViewClickListener(this, 1);
        synchronized (this) {
            // 0x8 forces the first pass of d() to attach the click listener and evaluate both
            // observed fields.
            mDirtyFlags = 0x8L;
        }
        m();
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            // Any pending bit, including the initial 0x8, means d() still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean k(Object observable, int fieldId, int localFieldId) {
        // fieldId is the slot passed to o() in d(): 0 for logout status, 1 for community name.
        switch (fieldId) {
            case 0:
                return onChangeViewModelLogoutStatus((x_2) observable, localFieldId);
            case 1:
                return onChangeViewModelCommunityName((a0_2) observable, localFieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLogoutStatus(x_2 logoutStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCommunityName(a0_2 communityName, int fieldId) {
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
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model invalidates both observed fields; 0x4 is part of both masks 0xd and
            // 0xe.
            mDirtyFlags |= 0x4L;
        }
        b(7);
        m();
    }

    // Dirty bits: 0x1 logout status, 0x2 community name, 0x4 view model, 0x8 initial binding.
    @Override
    public final void d() {
        // Bits are copied and cleared under the lock, so changes arriving during this pass set
        // fresh bits for the next one.
        long dirtyFlags = 0;
        String androidxDatabindingViewDataBindingSafeUnboxCommunityName = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxDataLoading = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is logout status, view model or initial binding (0x1 | 0x4 | 0x8).
            if ((dirtyFlags & 0xdL) != 0) {
                a0_2<Resource<Status>> logoutStatus = null;
                if (viewModel != null) {
                    logoutStatus = viewModel.logoutStatus;
                }
                // Registers or swaps the observer in slot 0 even when logoutStatus is null.
                o(0, logoutStatus);
                Resource resource = null;
                if (logoutStatus != null) {
                    resource = logoutStatus.d();
                }
                com.garnolio.icommunity.utils.Status status = null;
                if (resource != null) {
                    status = resource.status;
                }
                com.garnolio.icommunity.utils.Status dataLoading = com.garnolio.icommunity.utils.Status.LOADING;
                // False when there is no view model, no value or no status, so the progress bar is
                // hidden.
                androidxDatabindingViewDataBindingSafeUnboxDataLoading = (status == dataLoading);
            }
            // 0xe is community name, view model or initial binding (0x2 | 0x4 | 0x8).
            if ((dirtyFlags & 0xeL) != 0) {
                a0_2<String> communityName = null;
                if (viewModel != null) {
                    communityName = viewModel.communityName;
                }
                o(1, communityName);
                if (communityName != null) {
                    androidxDatabindingViewDataBindingSafeUnboxCommunityName = communityName.d();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            w4.a_2.a(this.communityNameText, androidxDatabindingViewDataBindingSafeUnboxCommunityName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            Boolean loading = androidxDatabindingViewDataBindingSafeUnboxDataLoading;
            View view = this.progressBar;
            lj.g_2.f(view, "view");
            // 0 is VISIBLE and 8 is GONE; only a status of exactly LOADING shows the bar.
            view.setVisibility(lj.g_2.a(loading, true) ? 0 : 8);
        }
        // The listener is attached once, on the first pass only.
        if ((dirtyFlags & 0x8L) != 0) {
            this.logoutContainer.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onLogoutClick(int i) {
        MainViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        // With no view model bound, a logout click is dropped.
        if (viewModelNotNull != false) {
            viewModel.navigationEvents.j(HomeNavigation.LOGOUT);
        }
    }
}
