/*
 * Binds the app bar, toolbar and label layout to ToolbarTextBaseBinding, exposing the label
 * TextView and Toolbar through its final fields. No variables or observed fields are involved. The
 * dirty flag moves from 1 at construction to 0 after executeBindings(), and back to 1 on
 * invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.garnolio.pre.R;

public final class AppBarLabelToolbarBinding extends ToolbarTextBaseBinding {

    /**
     * Id-to-slot table for mapBindings. Slot 0 is the ConstraintLayout root, and slots 1 to 3
     * follow.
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

    public AppBarLabelToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 4 covers the root plus the three ids listed above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // The views are mapped once and shared by the super call and the rest of the setup
    private AppBarLabelToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[3],
                (Toolbar) bindings[2]);
        final AppBarLayout view0 = (AppBarLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers the binding on the root view under the dataBinding key, where
        // DataBindingUtil.getBinding looks for it.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the first pass as pending before requestRebind() schedules it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no bound data, a pass only resets the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports a pending pass until executeBindings() has cleared the flag.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because none is observed.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
