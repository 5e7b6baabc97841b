package com.garnolio.icommunity.presentation.common.activities.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebViewNavigationClient extends WebViewClient {
    /**
     * May be null, in which case page events are not reported.
     */
    public final WebPageCallback callback;
    /**
     * Used to start the mail and dial activities; the constructor rejects null.
     */
    public final Context context;

    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intent intent;
        Uri uri;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        uri = request.getUrl();
        String uriString = uri.toString();

        Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
        // Prefix checks are case-sensitive, so "MAILTO:" is not matched here and is loaded in the
        // view.
        if (!StringsKt.startsWith(uriString, "mailto:", false)) {
            uriString = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
            if (StringsKt.startsWith(uriString, "tel:", false)) {
                intent = new Intent("android.intent.action.DIAL", uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // True is returned even when no dialer exists, so the WebView never tries to load
                // a tel: url itself.
                return true;
            } else {
                uriString = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
                if (!StringsKt.startsWith(uriString, "intent://", false)) {
                    // True cancels the original navigation, and loadUrl restarts it in this same
                    // view.
                    view.loadUrl(uri.toString());
                    return true;
                } else {
                    boolean handled = false;

                    // First try: load the intent's browser fallback url directly.
                    try {
                        Context viewContext = view.getContext();
                        Intent parsedIntent = Intent.parseUri(uri.toString(), 1);
                        if (parsedIntent != null) {
                            view.stopLoading();
                            viewContext.getPackageManager();
                            String fallbackUrl = parsedIntent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null) {
                                // Only a web address is loaded; any other scheme is dropped.
                                String fallbackScheme = Uri.parse(fallbackUrl).getScheme();
                                if ("https".equalsIgnoreCase(fallbackScheme) || "http".equalsIgnoreCase(fallbackScheme)) view.loadUrl(fallbackUrl);
                                // True is returned whenever a fallback extra exists, even when a
                                // non-web fallback was dropped and nothing is loaded.
                                return true;
                            }
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    // Reached when parsing failed or the intent carries no fallback extra.
                    try {
                        Context viewContext = view.getContext();
                        Intent parsedIntent = Intent.parseUri(uri.toString(), 1);
                        if (parsedIntent != null) {
                            viewContext.getPackageManager().resolveActivity(parsedIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            String scheme = parsedIntent.getScheme();
                            // A missing scheme throws here, and the catch below leaves handled
                            // false.
                            Objects.requireNonNull(scheme);
                            if (Intrinsics.areEqual(scheme, "https") || Intrinsics.areEqual(parsedIntent.getScheme(), "http")) {
                                String fallbackUrl = parsedIntent.getStringExtra("browser_fallback_url");
                                // The first attempt already returned for any non-null fallback, so
                                // for an http or https intent this check throws and the result is
                                // false.
                                Intrinsics.checkNotNull(fallbackUrl);
                                view.loadUrl(fallbackUrl);
                                return true;
                            }
                            // An intent with another scheme is consumed without starting any
                            // activity.
                            handled = true;
                        }
                    } catch (Exception e) {
                        // Ignored: the url is reported as not handled.
                    }

                    // False hands the url back to the WebView's default handling.
                    return handled;
                }
            }
        } else {
            intent = new Intent("android.intent.action.SENDTO", uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intent intent;
        if (StringsKt.startsWith(url, "mailto:", false)) {
            intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
            context.startActivity(intent);
            return true;
        } else if (!StringsKt.startsWith(url, "tel:", false)) {
            view.loadUrl(url);
            return true;
        } else {
            intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
    }

    public WebViewNavigationClient(Context context, WebPageCallback callback) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebPageCallback pageCallback = callback;
        if (pageCallback != null) {
            // Called once the page finishes loading, pairing with showProgress from onPageStarted.
            pageCallback.hideProgress();
        }

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebPageCallback pageCallback = callback;
        if (pageCallback != null) {
            // Fires for every page start, including each reload made by loadUrl above.
            pageCallback.showProgress();
        }

    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        WebPageCallback pageCallback = callback;
        if (pageCallback != null) {
            // Reported separately from hideProgress so the host can react to a failed load.
            pageCallback.hideProgressOnError();
        }

    }

    /**
     * Implemented by the host screen to drive its progress indicator.
     */
    public interface WebPageCallback {
        void showProgress();

        void hideProgressOnError();

        void hideProgress();
    }
}
