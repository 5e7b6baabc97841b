/*
 * Shows a payment page in a WebView, using the URL passed as the "args" intent extra.
 * AcceptPaymentWebViewClient reports back through showProgress, hideProgress and showResult.
 * showResult takes the "id" and "success" values out of the result string and stores them in the
 * view model. It then builds a localized success or failure message and shows it in a
 * ConfirmDialog. A positive click with id 1 sets the activity result from the success flag and
 * closes the screen, while a negative click only dismisses the dialog.
 */
package com.garnolio.icommunity.presentation.common.activities.accept_payment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import com.garnolio.icommunity.presentation.base.BaseActivity
import com.garnolio.pre.R
import oh.ToolbarUtils
import app.databinding.ActivityWebViewBinding
import app.dialog.ConfirmDialog
import app.dialog.DialogClickCallback
import web.PaymentWebChromeClient

class AcceptPaymentActivity : BaseActivity(), AcceptPaymentWebViewClient.AcceptPaymentView,
    DialogClickCallback {

    var webView: WebView? = null
    var progressBar: ProgressBar? = null
    var messageView: TextView? = null
    private val viewModel by viewModels<AcceptPaymentViewModel>()
    private var binding: ActivityWebViewBinding? = null
    /**
     * Holds the URL to load. It is empty when the extra is missing.
     */
    var args: String = ""

    override fun showProgress() {
        progressBar!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar!!.visibility = View.GONE
    }

    override fun showResult(result: String?) {
        progressBar!!.visibility = View.GONE
        if (result != null) {
            // Each value is the text after its key and up to the next "&"; if the key or the
            // following "&" is missing, the value is empty. For example "id=7&success=true&x=1"
            // gives titleText "7" and subtitleText "true", but "id=7&success=true" gives an empty
            // subtitleText. A null result leaves the earlier values in place.
            viewModel.titleText.value = result.substringAfter("id=", "").substringBefore("&", "")
            viewModel.subtitleText.value = result.substringAfter("success=", "").substringBefore("&", "")
        }
        // No dialog is shown unless subtitleText is non-empty.
        if (viewModel.subtitleText.value.length > 0 || viewModel.subtitleText.value.length > 0) {
            // Only the exact text "true" counts as success. Any other value, such as "false" or
            // "1", takes the failure branch.
            val isPaidSuccess = viewModel.subtitleText.value == "true"

            val titleText = viewModel.titleText
            // Both branches pass the same template with two parts to ToolbarUtils.formatMessage.
            // The line separator comes after the id on success and after the failure text on
            // failure.
            val subtitleText = if (isPaidSuccess) {
                ToolbarUtils.formatMessage(
                    viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                    titleText.value + System.getProperty("line.separator"),
                    viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_success_msg)
                )
            } else {
                ToolbarUtils.formatMessage(
                    viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                    titleText.value,
                    viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg) + System.getProperty(
                        "line.separator"
                    )
                )
            }
            viewModel.noteText.value =
                if (isPaidSuccess) {
                    viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_success_title)
                } else {
                    viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)
                }
            viewModel.selectedOption.value = subtitleText
            if (viewModel.selectedOption.value != null) {
                // If ConfirmDialog.instance is null, nothing is shown and the screen stays open.
                ConfirmDialog.instance?.show(
                    viewModel.noteText.value, "", viewModel.selectedOption.value, resources.getString(
                        R.string.okay
                    ), resources.getString(R.string.cancel), this, 1, false, this, false, true
                )
            }
        }
    }

    override fun onPositive(dialog: Dialog, which: Int) {
        dialog.dismiss()
        // Only dialog id 1 sets a result and finishes. Any other id just closes the dialog.
        if (which == 1) {
            // "false" gives 0, the value of RESULT_CANCELED; any other value, empty included,
            // gives RESULT_OK.
            setResult(if (viewModel.subtitleText.value == "false") 0 else RESULT_OK)
            finish()
        }
    }

    override fun onNegative(dialog: Dialog, which: Int) {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        // display the back button in the actionBar
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        ToolbarUtils.tintToolbar(binding!!.toolbar, getColor(R.color.black))
        args = intent?.extras?.getString("args") ?: ""

        val title = getString(R.string.web_payment)
        binding!!.toolbarTitle.text = title
        progressBar = binding!!.progressBar
        webView = binding!!.webView
        messageView = binding!!.noDataText

        // With no URL the page is not loaded, and the no-data text is shown in place of the
        // spinner.
        if (args.isEmpty()) {
            messageView?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        } else {
            webView!!.settings.loadsImagesAutomatically = true
            webView!!.settings.domStorageEnabled = true
            webView!!.settings.javaScriptEnabled = true
            // The client gets this activity as its AcceptPaymentView, which is how the progress
            // and result callbacks above are reached.
            webView!!.webViewClient = AcceptPaymentWebViewClient(this)
            webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webView!!.loadUrl(args)
            webView!!.webChromeClient = PaymentWebChromeClient()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so its views are no longer held after destruction.
        binding = null
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar up button through the back dispatcher, so it acts like a back press.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
