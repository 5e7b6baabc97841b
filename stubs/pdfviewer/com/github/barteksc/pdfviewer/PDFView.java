package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

/**
 * Stand-in (see stubs/pdfviewer/README.md): shows every page of a PDF file, one under the other,
 * fitted to the view width, drawn with the platform PdfRenderer.
 */
public class PDFView extends RelativeLayout {
    private final ScrollView scrollView;
    private final LinearLayout pages;
    private int pageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(new File(uri.getPath()));
    }

    public int getPageCount() {
        return pageCount;
    }

    public void recycle() {
        pages.removeAllViews();
        pageCount = 0;
    }

    private void show(Configurator configurator) {
        recycle();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = configurator.spacing;
                    pages.addView(image, params);
                }
            }
            if (configurator.onLoad != null) configurator.onLoad.loadComplete(pageCount);
            if (configurator.onPageChange != null && pageCount > 0) {
                // This fires once, after loading, with defaultPage capped at the last page. The
                // library fires it again as the user scrolls.
                configurator.onPageChange.onPageChanged(Math.min(configurator.defaultPage, pageCount - 1), pageCount);
            }
        } catch (LinkageError missing) {
            // a platform without its PDF renderer (pdfium), such as the Robolectric host
            showBlank(configurator);
        } catch (Exception e) {
            if (configurator.onError != null) configurator.onError.onError(e);
        }
    }

    /** Where the platform can't render: one blank A4 page for each page object of the file. */
    private void showBlank(Configurator configurator) {
        try {
            String text = new String(java.nio.file.Files.readAllBytes(configurator.file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) throw new java.io.IOException("not a PDF file");
            java.util.regex.Matcher page = java.util.regex.Pattern.compile("/Type\\s*/Page(?![a-z])").matcher(text);
            int count = 0;
            while (page.find()) count++;
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * 842 / 595), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(bitmap);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.bottomMargin = configurator.spacing;
                pages.addView(image, params);
            }
            pageCount = count;
            if (configurator.onLoad != null) configurator.onLoad.loadComplete(pageCount);
        } catch (Exception e) {
            if (configurator.onError != null) configurator.onError.onError(e);
        }
    }

    /** Options of one load; load() draws the file. */
    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageChangeListener onPageChange;
        private int defaultPage;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        /**
         * This is ignored here, as are swipeHorizontal, enableDoubletap and pageFitPolicy. Pages
         * always stack vertically in a ScrollView, fitted to the view width.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        /**
         * Every page is rendered at once on the calling thread, either now if the view is laid out
         * or on the next frame. The library renders pages in the background as they come into
         * view.
         */
        public void load() {
            if (getWidth() > 0) show(this); else post(() -> show(this));
        }
    }
}
