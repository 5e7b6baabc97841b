/*
 * Maps a ConstraintLayout-rooted layout to final fields for the toolbar, its title, a WebView, a
 * no-data TextView and a ProgressBar, and offers inflate to build that layout from a
 * LayoutInflater; the dirty flag is the only other state, raised by invalidateAll and cleared by
 * executeBindings, as there are no variables or expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnolio.pre.R;

/**
 * Binding of activity_web_view (the web view, card payment and Valu payment screens): the toolbar and its title, the
 * web view, the no-data text and the progress bar. It has no variables.
 */
public final class ActivityWebViewBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 in order: appbar, toolbar, toolbar_title, webView, noDataText, progressBar;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.noDataText, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    public final WebView webView;

    public final TextView noDataText;

    public final ProgressBar progressBar;

    public long mDirtyFlags = -1L;

    public ActivityWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Size 7 is the highest slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarTitle = (TextView) bindings[3];
        // Each field is read from the slot set in sViewsWithIds, so changing a slot number there
        // also means changing the index read here.
        this.webView = (WebView) bindings[4];
        this.noDataText = (TextView) bindings[5];
        this.progressBar = (ProgressBar) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default binding component; the
        // result is cast to this class, so the binding built for R.layout.activity_web_view must
        // be an ActivityWebViewBinding.
        return inflateInternal(inflater, R.layout.activity_web_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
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
            // Set under the lock so that a concurrent executeBindings cannot clear it halfway.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
