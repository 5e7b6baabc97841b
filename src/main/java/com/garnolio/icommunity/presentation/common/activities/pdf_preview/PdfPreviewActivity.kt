/*
 * Shows a PDF screen whose file is fetched when the view model publishes a URL. Each URL value
 * starts a DownloadTask into app storage, and its DownloadCallback reports progress back through
 * the WebPageCallback methods here, which toggle the progress bar. The view model's share flag
 * controls whether the share button is visible. The binding is created in onCreate and cleared in
 * onDestroy, so the progress methods must only run between those two calls. On destroy, every
 * download held in the shared registry is cancelled and its partial file is deleted.
 */
package com.garnolio.icommunity.presentation.common.activities.pdf_preview

import android.os.Bundle
import android.os.Environment
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.databinding.PdfViewerBaseBinding
import app.download.CancelCallbackRunnable
import app.download.DownloadManager
import app.download.DownloadRegistry
import app.download.DownloadRequest
import app.download.DownloadTask
import app.files.FileDeleter
import oh.ToolbarUtils
import com.garnolio.icommunity.presentation.base.BaseActivity
import app.ui.DownloadCallback
import app.ui.ShareClickListener
import com.downloader.Status
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewNavigationClient
import com.garnolio.pre.R
import java.io.File

class PdfPreviewActivity : BaseActivity(), WebViewNavigationClient.WebPageCallback {
    companion object {
        /**
         * Picks the first entry returned by getExternalFilesDirs, which is the primary external
         * storage volume.
         */
        const val INDEX_DEFAULT = 0
    }

    private val viewModel by viewModels<PdfPreviewViewModel> ()
    /**
     * Nullable so onDestroy can release the views; the progress methods dereference it with !! and
     * need it already inflated.
     */
    var binding: PdfViewerBaseBinding? = null
    var  pdfFile : File ?= null


    override fun showProgress() {
        binding!!.progressBar.isVisible = true
        // Raises the bar above sibling views so the page content does not cover it.
        binding!!.progressBar.bringToFront()
    }

    override fun hideProgressOnError() {
        binding!!.progressBar.isVisible = false
    }

    override fun hideProgress() {
        binding!!.progressBar.isVisible = false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PdfViewerBaseBinding.inflate(layoutInflater, null, false).apply {
            // Gives data-binding expressions a lifecycle, so LiveData-bound views in the layout
            // update.
            lifecycleOwner = this@PdfPreviewActivity
            setContentView(root)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            ToolbarUtils.tintToolbar(toolbar, getColor(R.color.black))

            with(viewModel) {
               // Every new URL value starts a separate download; the observer stops with the
               // activity's lifecycle.
               url.observe(this@PdfPreviewActivity) {
                   // External app storage when mounted, internal files dir otherwise
                   val path = (if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) ContextCompat.getExternalFilesDirs(
                       applicationContext,
                       null
                   )[INDEX_DEFAULT] else applicationContext.filesDir).absolutePath
                   // Uses the requests string resource as the file name when the view model has
                   // none.
                   val fileName =viewModel.fileName.value ?:getString(R.string.requests)
                   val downloadRequest = DownloadRequest(it, path, fileName)
                   // The callback receives the same path and name as the request, so it can find
                   // the finished file.
                   DownloadTask(downloadRequest).apply {addCallback(DownloadCallback(this@PdfPreviewActivity,path, fileName))}.execute()

               }

                share.observe(this@PdfPreviewActivity) {
                    binding!!.shareImage.isVisible = it
                }
            }

            shareImage.setOnClickListener(ShareClickListener(this@PdfPreviewActivity))


        }


    }


    override fun onSupportNavigateUp(): Boolean {
        // Sends Up through the back dispatcher so any registered back callbacks run, then returns
        // the superclass result.
        this.onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancel every queued download and delete its temporary file
        for ((_, task) in DownloadRegistry.getInstance().downloads) {
            task?.let {
                // The task is marked cancelled before its future is interrupted.
                task.status = Status.CANCELLED
                task.future?.cancel(true)
                // Listeners are told of the cancellation on the download manager's callback
                // executor.
                DownloadManager.getInstance().config.callbackExecutor.execute(
                    CancelCallbackRunnable(task)
                )
                // Partial data sits in dirPath/fileName.temp, for example "/x" and "a.pdf" give
                // "/x/a.pdf.temp", and it is deleted on the file executor.
                DownloadManager.getInstance().config.fileExecutor.execute(
                    FileDeleter(task.downloadId,
                        task.dirPath + File.separator + task.fileName + ".temp")
                )

                // Drops the task from the shared registry by its id.
                DownloadRegistry.getInstance().downloads.remove(task.downloadId)
            }
        }
        binding = null
    }
}
