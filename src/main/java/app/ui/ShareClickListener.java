/*
 * Sends the PDF file held by the preview activity to an app the user picks, through a content URI
 * from the app's FileProvider.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity;

import java.io.File;

/**
 * Shares the downloaded PDF of the preview screen through the apps the user picks; nothing happens
 * before the download has finished.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final PdfPreviewActivity activity;

    public ShareClickListener(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File file = activity.getPdfFile();
        // With no stored file, or one that has since been deleted, the tap does nothing.
        if (file == null || !file.exists()) return;
        // The authority is the package name plus ".provider"; getUriForFile throws if no
        // FileProvider is configured under that authority or the file is outside its paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read grant on the intent lets the chosen app open the URI.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
