/*
 * Binds a layout made of a root ConstraintLayout, an AppBarLayout, a Toolbar and a label TextView,
 * handing the label and toolbar to the ToolbarLabelBaseTwoBinding constructor. setVariable rejects
 * every id, so the dirty flag only records whether the first or a forced pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.garnolio.pre.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class AppBarLabelBindingImpl extends ToolbarLabelBaseTwoBinding {

    /**
     * Gives the untagged views their slot in the array that mapBindings fills: appbar 1, toolbar
     * 2, label 3, with the root at slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyValues = -1L;

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.label_textView, 3);
    }

    public AppBarLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, indices 0 to 3, one for the root and one for each entry of sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AppBarLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3], (Toolbar) bindings[2]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on its root view so the library can find it again from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The single pending bit makes hasPendingBindings report true until the first
            // executeBindings clears it.
            mDirtyValues = 0x1L;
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
            mDirtyValues = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
