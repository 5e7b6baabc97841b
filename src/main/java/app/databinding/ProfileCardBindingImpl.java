/*
 * Binds the navigation header card to a MainViewModel: the community name fills the title, the
 * user name the subtitle, and the resized profile image the avatar. executeBindings registers each
 * of the three LiveData fields as observed slot 0, 1 or 2. A later value change then calls
 * onFieldChange, which sets that field's dirty bit for the next pass. Clicks on the title and the
 * avatar post a HomeNavigation value to the model's navigationEvents.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.icommunity.presentation.ui.main.MainViewModel;
import com.garnolio.icommunity.utils.HomeNavigation;
import com.garnolio.pre.R;

import callback.ViewClickListener;
import de.hdodenhof.circleimageview.CircleImageView;
import helpers.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ProfileCardBindingImpl extends ProfileCardBinding implements ViewClickListener.Listener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits: 0x1 user name, 0x2 community name, 0x4 profile image, 0x10 view model replaced,
     * 0x40 initial or forced full bind.
     */
    public long mDirtyValues = -1L;
    public final ViewClickListener mboundView1;
    public final ViewClickListener mboundView2;

    static {
        // The two untagged plain views take slots 4 and 5, after the root and the three bound
        // views in slots 0 to 3.
        sViewsWithIds.put(R.id.view1, 4);
        sViewsWithIds.put(R.id.view2, 5);
    }

    public ProfileCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ProfileCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (CircleImageView) bindings[1]
            , (View) bindings[4]
            , (View) bindings[5]
            );
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.subtitleView.setTag(null);
        this.avatarView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Title clicks report source id 2 (switch community) and avatar clicks report source id 1
        // (profile).
        mboundView1 = new ViewClickListener(this, 2);
        mboundView2 = new ViewClickListener(this, 1);
        synchronized (this) {
            // 0x40 lies in every mask executeBindings tests, so the first pass registers all three
            // LiveData, fills every view and attaches both listeners.
            mDirtyValues = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // The model is read when the click fires; if no model is set, clicks do nothing.
        MainViewModel viewModel = this.mViewModel;
        switch (sourceId) {
        case 1: {
            if (viewModel != null) {
                viewModel.navigationEvents.setValue(HomeNavigation.PROFILE);
            }
            break;
        }
        case 2: {
            if (viewModel != null) {
                viewModel.navigationEvents.setValue(HomeNavigation.SWITCH_COMMUNITY);
            }
            break;
        }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyValues;
        synchronized (this) {
            dirtyValues = this.mDirtyValues;
            this.mDirtyValues = 0L;
        }
        MainViewModel viewModel = this.mViewModel;
        String viewModelUserNameGetValue = null;
        String viewModelCommunityNameGetValue = null;
        String viewModelResizedProfileImageGetValue = null;

        // 0x57 is the union of the three per-field masks, and each of 0x51, 0x52 and 0x54 is one
        // field's bit plus 0x10 and 0x40. Example: a user name change sets only 0x1, so only the
        // user name LiveData is re-read and only the subtitle is rewritten.
        if ((dirtyValues & 0x57L) != 0L) {

            if ((dirtyValues & 0x51L) != 0L) {
                androidx.lifecycle.MutableLiveData<String> viewModelUserName = null;
                if (viewModel != null) {
                    viewModelUserName = viewModel.userName;
                }
                // Registering again on each pass keeps the observer on the current model's
                // LiveData after the model is replaced.
                updateLiveDataRegistration(0, viewModelUserName);
                if (viewModelUserName != null) {
                    // A null model or a null LiveData leaves the value null, which clears the
                    // subtitle.
                    viewModelUserNameGetValue = viewModelUserName.getValue();
                }
            }
            if ((dirtyValues & 0x52L) != 0L) {
                androidx.lifecycle.MutableLiveData<String> viewModelCommunityName = null;
                if (viewModel != null) {
                    viewModelCommunityName = viewModel.communityName;
                }
                updateLiveDataRegistration(1, viewModelCommunityName);
                if (viewModelCommunityName != null) {
                    viewModelCommunityNameGetValue = viewModelCommunityName.getValue();
                }
            }
            if ((dirtyValues & 0x54L) != 0L) {
                androidx.lifecycle.MutableLiveData<String> viewModelResizedProfileImage = null;
                if (viewModel != null) {
                    viewModelResizedProfileImage = viewModel.resizedProfileImage;
                }
                updateLiveDataRegistration(2, viewModelResizedProfileImage);
                if (viewModelResizedProfileImage != null) {
                    viewModelResizedProfileImageGetValue = viewModelResizedProfileImage.getValue();
                }
            }
        }
        // Listeners are set only on a full bind, not when the model changes, since they look up
        // the model at click time.
        if ((dirtyValues & 0x40L) != 0L) {
            this.titleView.setOnClickListener(mboundView1);
            this.avatarView.setOnClickListener(mboundView2);
        }
        if ((dirtyValues & 0x52L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelCommunityNameGetValue);
        }
        if ((dirtyValues & 0x51L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelUserNameGetValue);
        }
        if ((dirtyValues & 0x54L) != 0L) {
            ImageBindingAdapter.loadImage(this.avatarView, viewModelResizedProfileImageGetValue);
        }
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 is in all three field masks, so a new model re-reads and re-registers every
            // LiveData.
            mDirtyValues |= 0x10L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyValues != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 user name, 1 community
        // name, 2 profile image.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelUserName((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelCommunityName((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
            case 2: {
                return onChangeViewModelResizedProfileImage((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelUserName(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Returning true tells the library the change needs a rebind; any other fieldId is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyValues |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCommunityName(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyValues |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResizedProfileImage(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyValues |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets to the full-bind bit alone, which every mask includes, so the next pass
            // redoes everything.
            mDirtyValues = 0x40L;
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
