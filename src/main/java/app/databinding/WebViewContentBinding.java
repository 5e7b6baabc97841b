/*
 * Binds a ConstraintLayout-rooted layout to ContentBaseBinding, which keeps no view references,
 * while mapBindings still places the web view, no-data text and progress bar in slots 1 to 3.
 * There are no variables, so the binding keeps only a pending flag, which construction and
 * invalidateAll set and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.pre.R;

import androidx.databinding.DataBindingComponent;

public final class WebViewContentBinding extends ContentBaseBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.webView, 1);
        viewIds.put(R.id.noDataTV, 2);
        viewIds.put(R.id.progressBar, 3);
    }

    public WebViewContentBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private WebViewContentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Only the root goes to the base, which takes no views.
        super(component, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding for later lookup from the view.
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
            // True after construction or invalidateAll until the next pass runs.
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
