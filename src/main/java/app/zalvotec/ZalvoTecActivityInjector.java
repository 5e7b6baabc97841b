package app.zalvotec;

import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a PdfPreviewActivity.
 */
public interface ZalvoTecActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectPdfPreviewActivity(PdfPreviewActivity activity);
}
