/*
 * Binds the PDF preview layout, a ConstraintLayout root with an app bar, toolbar, label, share
 * image, PDFView and progress bar. The constructor maps the seven slots once and passes the
 * PDFView, progress bar, share image and toolbar to PdfViewerBaseBinding. With no variables or
 * observed fields, the dirty flag only tracks whether a pass is pending. executeBindings() clears
 * the flag, and invalidateAll() raises it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.garnolio.pre.R;

public final class PdfViewerBinding extends PdfViewerBaseBinding {

    /**
     * Id-to-slot table for mapBindings. The root is slot 0, and the six ids take slots 1 to 6 of
     * the 7-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Every bit is set until the constructor narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.label_textView, 3);
        sViewsWithIds.put(R.id.shareIMG, 4);
        sViewsWithIds.put(R.id.pdfView, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }

    public PdfViewerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array is built once, and the private constructor casts each slot to its widget type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // The views are mapped once and shared by the super call and the rest of the setup
    private PdfViewerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (PDFView) bindings[5],
                (ProgressBar) bindings[6],
                (ImageView) bindings[4],
                (Toolbar) bindings[2]);
        // The app bar and label are cast into locals only; they are not kept as fields.
        final AppBarLayout view0 = (AppBarLayout) bindings[1];
        final TextView view1 = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the first pass as pending before requestRebind() schedules it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // No data is bound, so the pass only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first or invalidated pass has run.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report is rejected.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Raises the flag and schedules a pass that only clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No variables exist in this layout, so any id is rejected.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
