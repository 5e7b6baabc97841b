/*
 * Finds the toolbar and label views in a ConstraintLayout-rooted layout and exposes them as final
 * fields; the ViewDataBinding base class drives rebinds through the dirty flag, which
 * invalidateAll sets and executeBindings clears, since there are no expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnolio.pre.R;

/**
 * Binding of activity_beach_pass (BeachPassActivity): the toolbar and its label. It has no variables.
 */
public final class ActivityBeachPassBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots are 1 appbar, 2 toolbar, 3 label; slot 0 is kept for the root, so four slots are
        // needed.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.label_textView, 3);
    }

    public final Toolbar toolbar;

    public final TextView label;

    public long mDirtyFlags = -1L;

    public ActivityBeachPassBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    /**
     * Runs after mapBindings, so each slot read here already holds the view found for that id.
     */
    private ActivityBeachPassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[2];
        this.label = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            // True from construction until the first executeBindings, because both the -1 start
            // value and invalidateAll leave bits set.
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
