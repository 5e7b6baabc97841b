/*
 * Abstract binding base for a screen with a progress bar and a web view, both kept as final
 * fields, with a static inflate that loads the layout into an optional parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {

    public static final int allFlags = 0;

    public final ProgressBar progressBar;

    public final WebView webView;

    public WebViewBaseBinding(Object component, View root, ConstraintLayout constraint, ProgressBar progressBar, WebView webView) {
        super(component, root, 0);
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public static WebViewBaseBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root; the default binding
        // component is used.
        return inflateInternal(inflater, com.garnolio.pre.R.layout.fragment_noon_payment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
