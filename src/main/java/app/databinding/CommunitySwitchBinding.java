/*
 * Binds the community switch screen to a CommunitySwitchViewModel. The communities list feeds the
 * RecyclerView, switchResult's status shows or hides a progress bar, and a button click sets the
 * view model's isLoading to true. mDirtyFlags records what changed in four bits: 1 for
 * communities, 2 for switchResult, 4 for a new view model and 8 for a full rebind. onFieldChange()
 * and setViewModel() raise bits, and executeBindings() takes and clears them under the lock, then
 * refreshes only the views whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.garnolio.icommunity.domain.authentication.SignedInUser;
import com.garnolio.icommunity.domain.common.CommunityItem;
import com.garnolio.icommunity.presentation.ui.main.community.communitySwitch.CommunitySwitchViewModel;
import com.garnolio.icommunity.utils.AdapterType;
import com.garnolio.icommunity.utils.Status;
import com.garnolio.pre.R;

import callback.ViewClickListener;
import helpers.ImageBindingAdapter;
import resource.Resource;

import java.util.List;

public final class CommunitySwitchBinding extends CommunitySwitchBaseBinding implements ViewClickListener.Listener {

    /**
     * Holds ids for the views that fill slots 4 to 7. Slots 0 to 3, the root, the list, the
     * progress bar and the button, are not in this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Every bit is set at construction; the constructor then stores 8 so the first pass runs all
     * branches.
     */
    public long mDirtyFlags = -1L;
    /**
     * Progress bar taken from slot 2. Its visibility follows switchResult's status.
     */
    public final ProgressBar mboundView5;
    /**
     * Button taken from slot 3, whose clicks go to mCallback4.
     */
    public final MaterialButton mboundView3;
    /**
     * Built once with this binding as its Listener and the number 1. It is attached to mboundView3
     * only on passes that carry bit 8.
     */
    public final ViewClickListener mCallback4;

    static {
        sViewsWithIds.put(R.id.ic_switch_top_holder, 4);
        sViewsWithIds.put(R.id.selectCommunityText, 5);
        sViewsWithIds.put(R.id.add_new_community, 6);
        sViewsWithIds.put(R.id.view, 7);
    }

    public CommunitySwitchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // The views are mapped once and shared by the super call and the rest of the setup
    private CommunitySwitchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[1],
                (View) bindings[7]);
        final LinearLayout view0 = (LinearLayout) bindings[6];
        final ImageView view1 = (ImageView) bindings[4];
        final MaterialTextView view2 = (MaterialTextView) bindings[5];
        this.coordinatorLayout.setTag(null);
        this.mboundView5 = (ProgressBar) bindings[2];
        this.mboundView5.setTag(null);
        this.mboundView3 = (MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback4 = new ViewClickListener(this, 1);
        synchronized (this) {
            // 8 lies in the 0xd, 0xe and 0x8 masks, so the first pass reads both LiveData values,
            // sets the progress bar, attaches the click listener and fills the list.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        boolean viewModelJavaLangObjectNull = false;
        CommunitySwitchViewModel viewModel = this.viewModel;

        // Holds true when a view model is set, so a click with no view model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Only isLoading is changed. This binding never reads isLoading, so the click
            // refreshes no bound view by itself.
            viewModel.isLoading().setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change arriving during the pass
            // raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommunitySwitchViewModel viewModel = this.viewModel;
        List<CommunityItem> viewModelCommunitiesGetValue = null;
        Object viewModelSwitchResultGetData = null;
        boolean viewModelSwitchResultGetDataEqualsLoading = false;

        // 0xf is the union of all four bits. 0xd = 1|4|8 covers what affects the list, and 0xe =
        // 2|4|8 covers what affects the progress bar.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                androidx.lifecycle.MutableLiveData<List<CommunityItem>> viewModelCommunities = null;
                if (viewModel != null) {
                    // read viewModel.communities
                    viewModelCommunities = viewModel.communities;
                }
                // Registers communities as field 0 so its changes reach onFieldChange().
                updateLiveDataRegistration(0, viewModelCommunities);
                // With no view model the reference stays null, and the list is bound with a null
                // item list.
                if (viewModelCommunities != null) {
                    // read viewModel.communities.getValue()
                    viewModelCommunitiesGetValue = viewModelCommunities.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                androidx.lifecycle.LiveData<Resource<SignedInUser>> viewModelSwitchResult = null;
                if (viewModel != null) {
                    // read viewModel.switchResult
                    viewModelSwitchResult = viewModel.switchResult;
                }
                // Registers switchResult as field 1, so its changes reach onFieldChange() with
                // localFieldId 1. A null reference drops the earlier registration.
                updateLiveDataRegistration(1, viewModelSwitchResult);
                Resource<SignedInUser> viewModelSwitchResultGetValue = null;
                if (viewModelSwitchResult != null) {
                    // read viewModel.switchResult.getValue()
                    viewModelSwitchResultGetValue = viewModelSwitchResult.getValue();
                }
                if (viewModelSwitchResultGetValue != null) {
                    // Only the status is read from the Resource; its data is not used here.
                    viewModelSwitchResultGetData = viewModelSwitchResultGetValue.status;
                }
                // Stays false when there is no view model, no value or no status, which hides the
                // progress bar.
                viewModelSwitchResultGetDataEqualsLoading = viewModelSwitchResultGetData == Status.LOADING;
            }
        }
        // Example: a switchResult change raises only bit 2. Then 2 & 0xe = 2 refreshes the
        // progress bar, while 2 & 0xd = 0 leaves the list alone.
        if ((dirtyFlags & 0xeL) != 0L) {
            // the progress bar is shown only while switching is loading
            View progressView = this.mboundView5;
            Boolean visible = viewModelSwitchResultGetDataEqualsLoading;
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            progressView.setVisibility(!Boolean.TRUE.equals(visible) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // Only bit 8 attaches the listener. That happens on the first pass and after
            // invalidateAll(), but not on data changes.
            this.mboundView3.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // Passes the latest communities to the list, which may be null when there is no view
            // model or no value yet.
            ImageBindingAdapter.setItems(this.recyclerView, viewModelCommunitiesGetValue, AdapterType.COMMUNITY_SWITCH_ADAPTER);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from any raised bit until executeBindings() clears them all.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // localFieldId 0 is viewModel.communities, 1 is viewModel.switchResult
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Any localFieldId other than 0 or 1 returns false without touching the flags.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.LiveData viewModelSwitchResult = (androidx.lifecycle.LiveData) object;
            // Only fieldId 0 raises bit 2; any other id reports no change. A true result lets the
            // library schedule a rebind.
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MutableLiveData viewModelCommunities = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 makes the next pass re-read communities and reset the list, without
                // touching the progress bar.
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setViewModel(CommunitySwitchViewModel viewModel) {
        // The field is assigned before the bit is raised, so the pass this triggers reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps earlier pending bits. Bit 4 falls in both 0xd and 0xe, so both LiveData
            // values are re-read and re-registered from the new model.
            mDirtyFlags |= 4L;
        }
        // 7 is the viewModel variable id, the same one setVariable() accepts.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than ORing them; 8 alone already selects every
            // branch.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel variable.
        if (variableId == 7) {
            // The cast throws ClassCastException for a value of another type.
            setViewModel((CommunitySwitchViewModel) variable);
            return true;
        }
        return false;
    }
}
