/*
 * Binds a layout whose root ConstraintLayout holds an AppBarLayout and a Toolbar, and exposes
 * neither view to callers. With nothing to bind, executeBindings only clears the flag that the
 * constructor and invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.garnolio.pre.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class EmptyLayoutBindingImpl extends EmptyLayoutBinding {

    /**
     * Gives the untagged appbar and toolbar slots 1 and 2 in the array that mapBindings fills;
     * slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyValues = -1L;

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public EmptyLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the appbar and the toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private EmptyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        Toolbar toolbar = (Toolbar) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Attaches this binding to its root view so the library can find it from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // This bit keeps hasPendingBindings true until the first executeBindings clears it.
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
