/*
 * Forwards WebView page-load callbacks to an optional ProgressListener. A page start shows
 * progress, a finish hides it, and a load error passes the error's description as text. With a
 * null listener, every callback does only what the base WebViewClient does.
 */
package com.garnolio.icommunity.presentation.ui.public_area

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Tells the public area screen when a page starts and finishes loading, and when loading fails.
 */
class PublicAreaWebViewClient(private val listener: ProgressListener?) : WebViewClient() {

    interface ProgressListener {
        fun showProgress()
        fun hideProgress()
        fun showError(message: String?)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.showProgress()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.hideProgress()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // If error or its description is null, showError receives null. This callback can also
        // fire for failed sub-resources of a page, not only the main page.
        listener?.showError(error?.description?.toString())
    }
}
