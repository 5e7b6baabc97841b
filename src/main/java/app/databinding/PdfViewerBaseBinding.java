package app.databinding;

import android.view.View;

/**
 * Base holding the PDF viewer screen's views; it observes no fields.
 */
public abstract class PdfViewerBaseBinding extends v4.g_2 {

    /**
     * Always 0.
     */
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
        // The count of 0 matches the fact that subclasses observe no live data.
        super(_bindingComponent, _root, 0);
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.shareImage = shareImage;
        this.toolbar = toolbar;
    }
}
