/*
 * Binds the likes screen to a ViewLikesViewModel. The likes LiveData fills the RecyclerView, and
 * the searchText LiveData becomes the text of emptyText. mDirtyFlags uses four bits: 1 for likes,
 * 2 for searchText, 4 for a new view model and 8 for a full rebind. onFieldChange() and
 * setViewModel() raise bits, and executeBindings() takes and clears them under the lock, then
 * updates only the views whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.garnolio.icommunity.domain.social.LikesItem;
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesViewModel;
import com.garnolio.icommunity.utils.AdapterType;
import com.garnolio.pre.R;

import helpers.ImageBindingAdapter;

import java.util.ArrayList;

public final class ViewLikesBinding extends ViewLikesBaseBinding {

    /**
     * Only the image view needs an id lookup, in slot 3. Slots 0 to 2, the root, the empty text
     * and the list, are not in this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Every bit is set until the constructor stores 8.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ic_switch_top_holder, 3);
    }

    public ViewLikesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // The views are mapped once and shared by the super call and the rest of the setup
    private ViewLikesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[2],
                (MaterialTextView) bindings[1]);
        // Cast into a local only; this view takes no part in binding.
        final ImageView view0 = (ImageView) bindings[3];
        this.coordinatorLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 8 forces every branch in executeBindings(), because both the 0xd and 0xe masks include bit 8.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together under the lock means a change during the pass
            // raises bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ViewLikesViewModel viewModel = this.viewModel;
        String viewModelSearchTextGetValue = null;
        ArrayList<LikesItem> viewModelLikesGetValue = null;

        // 0xd = 1|4|8 selects the likes work, and 0xe = 2|4|8 selects the searchText work.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                androidx.lifecycle.MutableLiveData<ArrayList<LikesItem>> viewModelLikes = null;
                if (viewModel != null) {
                    // read viewModel.likes
                    viewModelLikes = viewModel.likes;
                }
                // Registers likes as field 0 so its changes reach onFieldChange(); a null value drops the
                // observer.
                updateLiveDataRegistration(0, viewModelLikes);
                // With no view model or no likes LiveData, the list is bound with null.
                if (viewModelLikes != null) {
                    // read viewModel.likes.getValue()
                    viewModelLikesGetValue = viewModelLikes.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                androidx.lifecycle.MutableLiveData<String> viewModelSearchText = null;
                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.searchText;
                }
                // Registers searchText as field 1; its changes arrive in onFieldChange() with
                // localFieldId 1.
                updateLiveDataRegistration(1, viewModelSearchText);
                if (viewModelSearchText != null) {
                    // read viewModel.searchText.getValue()
                    viewModelSearchTextGetValue = viewModelSearchText.getValue();
                }
            }
        }
        // Example: a likes change raises bit 1. Then 1 & 0xd = 1 refreshes the list, and 1 & 0xe =
        // 0 leaves the text alone.
        if ((dirtyFlags & 0xdL) != 0L) {
            ImageBindingAdapter.setItems(this.recyclerView, viewModelLikesGetValue, AdapterType.ACTION_ON_POST_ADAPTER);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // A null searchText value or a missing view model is passed through as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelSearchTextGetValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from any raised bit until executeBindings() clears them.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // localFieldId 0 is viewModel.likes, 1 is viewModel.searchText
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Any localFieldId other than 0 or 1 returns false and leaves the flags unchanged.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData viewModelSearchText = (androidx.lifecycle.MutableLiveData) object;
            // Only fieldId 0 raises bit 2. A true result lets the library schedule a rebind.
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MutableLiveData viewModelLikes = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 makes the next pass re-read likes and reset the list only.
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setViewModel(ViewLikesViewModel viewModel) {
        // Stored before the bit is raised, so the triggered pass reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies in both 0xd and 0xe, so both LiveData values are re-registered from the
            // new model and rebound.
            mDirtyFlags |= 4L;
        }
        // 7 is the viewModel variable id, matching setVariable().
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 8, which covers both masks, so every view is rebound.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel variable.
        if (variableId == 7) {
            // A value of another type makes the cast throw ClassCastException.
            setViewModel((ViewLikesViewModel) variable);
            return true;
        }
        return false;
    }
}
