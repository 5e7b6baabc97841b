/*
 * Abstract base for the PDF preview screen binding. It exposes the PDFView, a progress bar, a
 * share image and the toolbar as final fields, and inflates the activity_pdf_preview layout into
 * an optional parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

public abstract class PdfViewerBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final com.github.barteksc.pdfviewer.PDFView pdfView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView shareImage;
    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public PdfViewerBaseBinding(Object _bindingComponent, View _root,
            com.github.barteksc.pdfviewer.PDFView pdfView, android.widget.ProgressBar progressBar,
            android.widget.ImageView shareImage, androidx.appcompat.widget.Toolbar toolbar) {
        // 0 observed-field slots, because the layout watches no data.
        super(_bindingComponent, _root, 0);
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.shareImage = shareImage;
        this.toolbar = toolbar;
    }

    public static PdfViewerBaseBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // root may be null. attachToRoot decides whether the inflated view is added to it, and the
        // default binding component is used.
        return inflateInternal(inflater, com.garnolio.pre.R.layout.activity_pdf_preview, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
