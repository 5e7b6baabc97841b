/*
 * Binds an app bar layout with a toolbar and label TextView and no variables. Construction locates
 * the views, tags the root with this binding and schedules one pass, and that pass only clears the
 * pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.pre.R;

import androidx.databinding.DataBindingComponent;

public final class AppBarLabelBinding2 extends ToolbarTextCoreBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1 and is reset to 0x1 in the constructor; any non-zero value means a pass is
     * pending.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.appbar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.label_textView, 3);
    }

    public AppBarLabelBinding2(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private AppBarLabelBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (TextView) bindings[3], (Toolbar) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The dataBinding tag lets callers recover this binding from the root view.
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

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Sets only the full-pass bit before scheduling a rebind; with no bound data, the pass
        // does nothing else.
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
