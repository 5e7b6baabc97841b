/*
 * Binds an app bar layout with a toolbar and label but no bound data. The constructor resolves the
 * views into a four-slot array, hands the label and toolbar to the base, marks one dirty bit and
 * schedules a pass that simply clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.pre.R;

import androidx.databinding.DataBindingComponent;

public final class AppBarLabelDetailBinding extends TextToolbarBaseBinding {

    /**
     * Built once in the static block; mapBindings uses it to place each id-matched view in its
     * slot.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.appbar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.label_textView, 3);
    }

    public AppBarLabelDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private AppBarLabelDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is the root layout, whose tag is cleared once mapBindings has found it; slots 3
        // and 2 are the label and toolbar.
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
        // Reads under the same lock the writers use, so a flag set on another thread is seen.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
