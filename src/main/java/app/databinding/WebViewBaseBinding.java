package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import v4.BindingBase;

/**
 * Base exposing the progress bar and web view. The constraint argument is accepted but not kept in
 * a field.
 */
public abstract class WebViewBaseBinding extends BindingBase {

    public static final int allFlags = 0;

    public final ProgressBar progressBar;

    public final WebView webView;

    public WebViewBaseBinding(Object component, View root, ConstraintLayout constraint, ProgressBar progressBar, WebView webView) {
        // 0 is the count of locally observed fields.
        super(component, root, 0);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
