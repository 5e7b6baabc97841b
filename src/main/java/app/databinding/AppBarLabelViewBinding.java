/*
 * Binds the app bar, toolbar and label layout while passing only the Toolbar to
 * ToolbarBaseBinding. The AppBarLayout and the label TextView are cast into locals in the
 * constructor rather than kept as fields. With no variables, the dirty flag only tracks whether a
 * pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.garnolio.pre.R;

public final class AppBarLabelViewBinding extends ToolbarBaseBinding {

    /**
     * Id-to-slot table. The root takes slot 0, so the three ids use slots 1 to 3 of the 4-slot
     * array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Every bit is set until the constructor stores 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.label_textView, 3);
    }

    public AppBarLabelViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The views are mapped once, and the private constructor casts each slot to its widget
        // type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // The views are mapped once and shared by the super call and the rest of the setup
    private AppBarLabelViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Toolbar) bindings[2]);
        final AppBarLayout view0 = (AppBarLayout) bindings[1];
        final TextView view1 = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // A nonzero value tells hasPendingBindings() that the first pass has not run yet.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since the layout binds no data.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no LiveData or observable is registered.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets the pending mark and schedules a pass that only clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
