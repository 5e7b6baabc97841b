package com.garnolio.icommunity.presentation.common.activities.accept_payment

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web client of the payment pages: shows the progress while a page loads and hands the redirect
 * URL that carries the payment result (its query holds "success=" or "txn_response_code=") to
 * [view].
 */
class AcceptPaymentWebViewClient(private val view: AcceptPaymentView) : WebViewClient() {

    interface AcceptPaymentView {
        fun showProgress()
        fun hideProgress()
        fun showResult(result: String?)
    }

    /**
     * This is a substring match on the whole URL, so "success=" in the path or in any parameter
     * also counts as a result.
     */
    private fun isResultUrl(url: String?): Boolean =
        url != null && (url.contains("success=") || url.contains("txn_response_code="))

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        view.showProgress()
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        view.hideProgress()
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        // Returning true keeps the WebView from loading the result URL. The view gets the full URL
        // string instead.
        if (isResultUrl(url)) {
            view.showResult(url)
            return true
        }
        // Any other URL gets the default handling, which lets the WebView load it.
        return super.shouldOverrideUrlLoading(webView, request)
    }
}
