/*
 * Binds a root ConstraintLayout holding an AppBarLayout, a Toolbar, a title TextView and a
 * ProgressBar, and passes the last three to ProgressToolbarBinding. setVariable accepts no id, so
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.garnolio.pre.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ProgressToolbarBindingImpl extends ProgressToolbarBinding {

    /**
     * Untagged views and their slots: appbar 1, toolbar 2, label 3, progress bar 4; slot 0 is the
     * root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyValues = -1L;

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.label_textView, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    public ProgressToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots, from the root at 0 to the progress bar at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ProgressToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The label in slot 3 becomes titleView and the bar in slot 4 becomes progressBar,
        // matching the order of the base constructor's parameters.
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (ProgressBar) bindings[4]
            , (Toolbar) bindings[2]
            );
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the library retrieve this binding from its root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // hasPendingBindings reports true until the first executeBindings clears this bit.
            mDirtyValues = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyValues = 0L;
        }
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
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyValues = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
