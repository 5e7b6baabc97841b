package com.garnolio.icommunity.presentation.common.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.databinding.DataBindingUtil;

import app.databinding.ActivityWebViewBinding;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import com.garnolio.icommunity.manager.locale.LanguagePreferences;
import com.garnolio.icommunity.manager.locale.LocaleUtil;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.pre.R;

import kotlin.jvm.internal.Intrinsics;

import oh.ToolbarUtils;

public final class WebViewActivity extends BaseActivity implements WebViewNavigationClient.WebPageCallback {
    public ActivityWebViewBinding binding;
    /**
     * Raw MutableState that holds a Language. It is null from the constructor until onCreate sets
     * it.
     */
    public final MutableState language;
    public WebView webView;
    public String url;
    public String intentType;
    public ProgressBar progressBar;
    public TextView noDataTextView;
    /**
     * Set in attachBaseContext, which the framework calls before onCreate, so onResume can rely on
     * it being filled.
     */
    public String oldPrefLocaleCode;

    @Override
    public final void showProgress() {
        // checkNotNull throws if a callback arrives before onCreate has found the progress bar.
        ProgressBar progressBar = this.progressBar;
        Intrinsics.checkNotNull(progressBar);
        // 0 is View.VISIBLE.
        progressBar.setVisibility(0);
        ProgressBar progressBar2 = this.progressBar;
        Intrinsics.checkNotNull(progressBar2);
        // Brings the bar in front so it is drawn over the WebView while a page loads.
        progressBar2.bringToFront();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // The preference is read through newBase because the activity's own context is not
        // attached yet.
        String preferredLocale = new LanguagePreferences(newBase).getPreferredLocale();
        String localeStr = "ar";

        // Anything other than Arabic falls back to English.
        if (!Intrinsics.areEqual(preferredLocale, "ar")) {
            localeStr = "en";
        }
        oldPrefLocaleCode = localeStr;

        LocaleUtil.Companion companion = LocaleUtil.Companion;


        super.attachBaseContext(newBase);


    }

    @Override
    public final void hideProgressOnError() {
        ProgressBar progressBar = this.progressBar;
        Intrinsics.checkNotNull(progressBar);
        // 8 is View.GONE. Errors and normal completion both hide the bar the same way.
        progressBar.setVisibility(8);
    }

    @Override
    public final void hideProgress() {
        ProgressBar progressBar = this.progressBar;
        Intrinsics.checkNotNull(progressBar);
        progressBar.setVisibility(8);
    }

    @Override
    public final void onBackPressed() {
        // Back always closes this screen rather than going back through the WebView history.
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TextView tv;
        super.onCreate(savedInstanceState);
        LanguagePreferences preferences = new LanguagePreferences(this);
        String it = preferences.getPreferredLocale();
        // Same rule as attachBaseContext: "ar" maps to Arabic, and any other value, null included,
        // maps to English.
        Language setLang = Intrinsics.areEqual(it, "ar") ? Language.ARABIC : Language.ENGLISH;
        this.language.setValue(setLang);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Inflated with no parent and not attached, then installed as the content view below.
        binding = (ActivityWebViewBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_web_view, null, false);
        ActivityWebViewBinding activityBinding = binding;
        Intrinsics.checkNotNull(activityBinding);
        activityBinding.setLifecycleOwner(this);
        activityBinding = binding;
        Intrinsics.checkNotNull(activityBinding);
        this.setContentView(activityBinding.getRoot());
        activityBinding = binding;
        Intrinsics.checkNotNull(activityBinding);
        // Making the toolbar the action bar and enabling up lets the toolbar's up arrow reach
        // onSupportNavigateUp.
        this.setSupportActionBar(activityBinding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        activityBinding = binding;
        Intrinsics.checkNotNull(activityBinding);
        Toolbar toolbar = activityBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        ToolbarUtils.tintToolbar(toolbar, this.getColor(R.color.black));


        this.webView = this.findViewById(R.id.webView);
        this.progressBar = this.findViewById(R.id.progressBar);
        this.noDataTextView = (TextView) this.findViewById(R.id.noDataTV);
        Intent intent = this.getIntent();
        // A missing extra falls back to the R.string.empty_string resource. When the extra is
        // present, it is read again through getIntent().
        intentType =  intent.getStringExtra("type") != null ? String.valueOf(getIntent().getStringExtra("type")) : getResources().getString(R.string.empty_string);
        url = getIntent().getStringExtra("url") != null ? String.valueOf(getIntent().getStringExtra("url")) : getResources().getString(R.string.empty_string);
        CharSequence title = "";
        View progressView;
        // The label text is set only when a type was given. With no type, the label keeps whatever
        // the layout gives it.
        if (intentType.length() > 0) {
            String titleText;
            if (Intrinsics.areEqual(intentType, "pdf_preview")) {
                titleText = getResources().getString(R.string.pdf_reader);
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
                title = titleText;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, getResources().getText(R.string.loading), 0).show();
            } else if (Intrinsics.areEqual(intentType, "image_preview")) {
                titleText = getResources().getString(R.string.image_preview);
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
                title = titleText;
            } else if (Intrinsics.areEqual(intentType, "web_preview")) {
                // If the "title" extra is missing, String.valueOf turns the null into the text
                // "null".
                titleText = String.valueOf(getIntent().getStringExtra("title"));
                title = titleText;
            } else {
                // Any other type uses the URL itself as the title.
                title = url;
            }

            ((TextView) findViewById(R.id.label_textView)).setGravity(8388611);
            ((TextView) findViewById(R.id.label_textView)).setTextAlignment(2);
            ((TextView) findViewById(R.id.label_textView)).setText(title);
        }

        if (Intrinsics.areEqual(url, "https://") || url.length() == 0) {
            tv = noDataTextView;
            if (tv != null) {
                tv.setVisibility(0);
            }
            progressView = progressBar;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        } else {

            // The activity is passed as both arguments and implements WebPageCallback, so page
            // events come back to showProgress and the hide methods.
            webView.setWebViewClient(new WebViewNavigationClient(this, this));
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // -1 is WebSettings.LOAD_DEFAULT.
            webView.getSettings().setCacheMode(-1);
            // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
            webView.setScrollBarStyle(0);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadUrl(url);
        }

    }

    @Override
    public final void onResume() {
        // Any exception in the comparison or the restart is caught here and only printed.
        try {
            String prevLocale = oldPrefLocaleCode;
            if (prevLocale == null) {
                Intrinsics.throwUninitializedPropertyAccessException("oldPrefLocaleCode");
                throw null;
            } else {
                Language selected = (Language) language.getValue();
                // Example: "ar" was recorded at attach, but the language state now has a different
                // code, so the branch below records the new code and restarts.
                if (!Intrinsics.areEqual(prevLocale, selected != null ? selected.getCode() : null)) {
                    Language current = (Language) language.getValue();
                    String newLocaleCode = current != null ? current.getCode() : null;
                    Intrinsics.checkNotNull(newLocaleCode);
                    // The code is recorded before the restart so that it matches the state that
                    // triggered the restart.
                    this.oldPrefLocaleCode = newLocaleCode;
                    // Restart without animation so the new locale takes effect.
                    startActivity(getIntent());
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    super.onResume();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation is sent through the back-press dispatcher before the default up handling
        // runs.
        this.getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The URL starts empty and the language starts null. Both are filled in onCreate.
     */
    public WebViewActivity() {
        this.url = "";
        this.language = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}
