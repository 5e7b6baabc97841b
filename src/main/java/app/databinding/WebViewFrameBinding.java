/*
 * Binds a FrameLayout-rooted layout that holds a ConstraintLayout, a web view and a progress bar
 * to WebViewBaseBinding. The constructor finds these views by id into a four-slot array, hands
 * them to the base, tags the root with this binding and schedules a pass. With no variables, the
 * pass only clears the single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.pre.R;

import androidx.databinding.DataBindingComponent;

public final class WebViewFrameBinding extends WebViewBaseBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.constraint, 1);
        viewIds.put(R.id.webView, 2);
        viewIds.put(R.id.progressBar, 3);
    }

    public WebViewFrameBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private WebViewFrameBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 is the constraint layout, slot 3 the progress bar and slot 2 the web view, so the
        // argument order differs from the slot order.
        super(component, root, (ConstraintLayout) bindings[1], (ProgressBar) bindings[3], (WebView) bindings[2]);
        ((FrameLayout) bindings[0]).setTag(null);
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
        // Returns false for all ids, because no observable fields are tracked.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets to the single full-pass bit; nothing is dropped, since it is the only bit.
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
