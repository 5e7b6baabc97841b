/*
 * Binds a ConstraintLayout-rooted app bar layout to ToolbarLabelBaseBinding, giving it the toolbar
 * and label. With no variables or observed fields, its only state is a dirty flag that
 * construction or invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.pre.R;

import androidx.databinding.DataBindingComponent;

public final class AppBarLabelFrameBinding extends ToolbarLabelBaseBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.appbar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.label_textView, 3);
    }

    public AppBarLabelFrameBinding(DataBindingComponent component, View root) {
        // Allocates four slots, the root and three mapped ids, with no include layouts.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private AppBarLabelFrameBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The casts fix the slot order: slot 3 is the label and slot 2 the toolbar.
        super(component, root, (TextView) bindings[3], (Toolbar) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false in every case, so no field change triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, telling the caller nothing was set.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
