/*
 * Handles the end of a PDF download for the preview activity. On success it stores the file on the
 * activity and loads it into the binding's PDF view, hiding the progress once the pages load. A
 * render failure hides the progress the same way a download error does. Cancellation does nothing.
 */
package app.ui;

import android.widget.Toast;

import app.download.DownloadListener;

import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity;

import java.io.File;

/**
 * Shows the downloaded PDF (dirPath/fileName) in the preview screen and remembers the file for
 * sharing; a failed download hides the progress and shows the reason.
 */
public final class DownloadCallback implements DownloadListener {
    public final PdfPreviewActivity activity;
    public final String dirPath;
    public final String fileName;

    public DownloadCallback(PdfPreviewActivity activity, String dirPath, String fileName) {
        this.activity = activity;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete(File file) {
        // With no binding there are no views to update, so the result is dropped and nothing is
        // stored.
        if (activity.getBinding() == null) return;
        // The file is stored before rendering starts, so the share button can find it even if the
        // PDF view then fails to load it.
        activity.setPdfFile(file);
        activity.getBinding().pdfView.fromFile(file)
                .onLoad(pages -> activity.hideProgress())
                .onError(error -> activity.hideProgressOnError())
                .load();
    }

    @Override
    public void onError(String message) {
        if (activity.getBinding() == null) return;
        activity.hideProgressOnError();
        // A null message still hides the progress but shows no toast.
        if (message != null) Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled() {
    }
}
