/*
 * Forwards WebView page start, page finish and load errors to an optional callback, and logs the
 * start and finish URLs under the AppDebug tag. Each hook calls the base WebViewClient first and
 * then the callback if one was given, so a null callback only disables the forwarding. Key events
 * and URL overrides are left to the base class.
 */
package com.garnolio.icommunity.presentation.common.fragments.noon_payment;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class PaymentWebViewClient extends WebViewClient {
    /**
     * May be null, and every forwarding method checks it before use.
     */
    public final PaymentWebViewCallback callback;

    public interface PaymentWebViewCallback {
        void onPageStarted();

        void onError();

        void onPageFinished(String url);
    }

    public PaymentWebViewClient(PaymentWebViewCallback paymentWebViewCallback) {
        this.callback = paymentWebViewCallback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (this.callback != null) {
            // Only the finish hook passes the URL on, so the callback can tell which page
            // finished, while onPageStarted sends no URL.
            this.callback.onPageFinished(url);
        }
        AppLogger.log("AppDebug", "onJsOnPageFinished: " + url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (this.callback != null) {
            this.callback.onPageStarted();
        }
        AppLogger.log("AppDebug", "onJsOnPageStarted: " + url);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        PaymentWebViewCallback paymentWebViewCallback = this.callback;
        if (paymentWebViewCallback != null) {
            // The callback gets no detail, because the request and error objects go no further
            // than the base call.
            paymentWebViewCallback.onError();
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // Delegating to super leaves the WebView to load each requested URL itself rather than
        // intercepting it.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
