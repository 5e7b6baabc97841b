/*
 * Finds the badge TextView inside a root FrameLayout and keeps one dirty flag that the
 * ViewDataBinding base class reads when scheduling and running rebinds; with no variables or
 * expressions, a rebind only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnolio.pre.R;

/**
 * Binding of action_item_layout, the notifications action view of the main menu: the badge counter. It has no variables.
 */
public final class ActionItemLayoutBinding extends ViewDataBinding {

    /**
     * Maps the badge view id to slot 1 of the array that mapBindings fills; slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.badge, 1);
    }

    public final TextView badge;

    /**
     * Starts at -1, all bits set, so hasPendingBindings already reports true before invalidateAll
     * runs.
     */
    public long mDirtyFlags = -1L;

    public ActionItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers slot 0 and slot 1; any larger index added to sViewsWithIds needs a larger
        // size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActionItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.badge = (TextView) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        // Lets the binding be looked up later from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
