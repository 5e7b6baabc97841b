/*
 * Shows a web-based public area in a WebView, driven by the view model's LiveData: LOADING shows
 * the progress bar, SUCCESS sets up the WebView and loads the URL, and ERROR or FAILURE show a
 * snackbar and the no-data text. A JavaScript bridge lets the page set or clear the guest-login
 * flag and stored URL, open links and dial numbers. The back key walks WebView history, except for
 * a guest on a "/home" page, and onBackPressed closes the task's affinity for guests. Views are
 * looked up in onCreate, so the WebView client's progress callbacks rely on onCreate having run
 * first.
 */
package com.garnolio.icommunity.presentation.ui.public_area

import launcher.ActivityLauncher
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.snackbar.Snackbar
import com.garnolio.icommunity.presentation.ui.splash.SplashActivity
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ContentBaseBinding
import com.garnolio.icommunity.presentation.base.BaseActivity
import oh.ToolbarUtils

@AndroidEntryPoint
class PublicAreaActivity : BaseActivity(), PublicAreaWebViewClient.ProgressListener {

    private val viewModel: PublicAreaViewModel by viewModels()
    /**
     * These view fields stay null until onCreate, and the callbacks below dereference them with
     * !!, so they assume onCreate has already run.
     */
    var webView: WebView? = null
    var progressBar: ProgressBar? = null
    var noDataText: TextView? = null
    private var binding: ContentBaseBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Called through ProgressListener by the PublicAreaWebViewClient that is attached in the
     * SUCCESS branch.
     */
    override fun showProgress() {
        progressBar!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar!!.visibility = View.GONE
    }

    /**
     * The message is not shown; this only hides the progress bar.
     */
    override fun showError(message: String?) {
        progressBar!!.visibility = View.GONE
    }

    override fun onBackPressed() {
        // The guest flag is set by the page through WebAppInterface.webLogin.
        if (viewModel.preferenceHelper.isGuestUserLoggIn) {
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentBaseBinding.inflate(layoutInflater)
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)

        webView = findViewById<WebView>(R.id.webView)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)
        noDataText = findViewById<TextView>(R.id.noDataTV)

        // The view model starts this LiveData at null, which falls into the else branch and
        // changes nothing.
        viewModel.publicAreaLiveData.observe(this) { it ->

            when (it?.status) {
                Status.LOADING -> {
                    progressBar?.visibility = View.VISIBLE
                }

                Status.SUCCESS -> {

                    val publicAreaUrl: String? = it.data?.publicAreaItemResponseModel?.publicAreaUrl
                    // If the response has no URL, the WebView is left untouched and the progress
                    // bar keeps its current state.
                    publicAreaUrl?.let {
                        webView!!.settings.loadsImagesAutomatically = true
                        webView!!.settings.domStorageEnabled = true
                        webView!!.settings.javaScriptEnabled = true

                        // The page reaches this object under viewModel.jsInterfaceName, for
                        // example as Interface.logout() in its script.
                        webView!!.addJavascriptInterface(
                            WebAppInterface(
                                this@PublicAreaActivity,
                                publicAreaUrl
                            ), viewModel.jsInterfaceName
                        )

                        webView!!.webViewClient = PublicAreaWebViewClient(this@PublicAreaActivity)
                        webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                        // Each SUCCESS emission configures the WebView again and reloads the URL.
                        webView!!.loadUrl(publicAreaUrl)
                    }
                }

                Status.ERROR, Status.FAILURE -> {
                    progressBar?.visibility = View.GONE

                    // Error State
                    Snackbar.make(binding!!.root, it.message!!, Snackbar.LENGTH_SHORT)
                        .setAction(viewModel.resourceProvider.getString(R.string.okay), null).show()
                    noDataText?.visibility = View.VISIBLE
                }

                else -> {}
            }

        }
    }

    /**
     * It is an inner class so its methods can reach viewModel.preferenceHelper. baseUrl is the URL
     * that was loaded when the interface was attached. The WebView calls these methods from its
     * own thread, not the main thread.
     */
    inner class WebAppInterface(val context: Context, private val baseUrl: String) {

        @JavascriptInterface
        fun logout() {
            // The guest flag and the stored URL are cleared before SplashActivity starts, so the
            // next view model does not take the guest path.
            viewModel.preferenceHelper.setGuestUserLoggIn(false)
            viewModel.preferenceHelper.savePublicAreaUrl("")
            ActivityLauncher.start(context, SplashActivity::class.java, null)
        }

        @JavascriptInterface
        fun openExternalLink(externalLink: String) {
            ToolbarUtils.openUrl(context, externalLink)
        }

        @JavascriptInterface
        fun viewExternalLink(viewLink: String) {
            ToolbarUtils.openUrl(context, viewLink)
        }

        @JavascriptInterface
        fun callNumber(number: String) {
            ToolbarUtils.dialNumber(context, number)
        }

        @JavascriptInterface
        fun webLogin() {
            viewModel.preferenceHelper.setGuestUserLoggIn(true)
            // A base of ".../area" is stored as ".../area/home", and PublicAreaViewModel's init
            // later publishes it without calling the repository.
            viewModel.preferenceHelper.savePublicAreaUrl("${baseUrl}/home")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding in onDestroy stops the destroyed view tree from being kept alive.
        binding = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView?.canGoBack() == true) {
            // A guest on a URL that contains "/home" gets the default back handling, which ends in
            // onBackPressed and finishAffinity, instead of going back in history.
            if (viewModel.preferenceHelper.isGuestUserLoggIn && webView?.url.toString()
                    .contains("/home")
            ) {
                return super.onKeyDown(keyCode, event)
            } else {
                webView?.goBack()
                return false
            }
        }
        //If it wasn't the Back key or there's no web page history, bubble up to the default system behaviour
        return super.onKeyDown(keyCode, event)
    }

}
