/*
 * Shows a payment page in a WebView and turns the redirect it reports into a result dialog and an
 * activity result. onCreate loads the URL passed in the "args" extra, and
 * AcceptPaymentWebViewClient calls back into showProgress, hideProgress and showResult through the
 * AcceptPaymentView interface. showResult parses the redirect and fills the view model's fields
 * with a dialog title, a message and a failure note. It then opens the shared ConfirmDialog with
 * id 1. onPositive reads the note to pick RESULT_CANCELED or RESULT_OK and then finishes, so the
 * note written by showResult decides the outcome.
 */
package com.garnolio.icommunity.presentation.common.activities.valu_payment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import app.databinding.ActivityWebViewBinding
import app.dialog.ConfirmDialog
import app.dialog.DialogClickCallback
import oh.ToolbarUtils
import web.PaymentWebChromeClient
import com.garnolio.icommunity.presentation.common.activities.accept_payment.AcceptPaymentWebViewClient
import com.garnolio.icommunity.presentation.base.BaseActivity
import com.garnolio.pre.R

/**
 * Implements both the web client's callbacks and the dialog's button callbacks, and the same
 * instance is passed as each.
 */
class ValuPaymentActivity : BaseActivity(), AcceptPaymentWebViewClient.AcceptPaymentView, DialogClickCallback {
    private var binding: ActivityWebViewBinding?= null
    private var webView : WebView? = null
    private var progressBar: ProgressBar? = null
    private var placeholderView : TextView? = null
    /**
     * viewModels() keeps the view model across configuration changes, so the amount, reference,
     * note, currency and errorMessage values written in showResult survive until onPositive reads
     * them.
     */
    private val viewModel: ValuPaymentViewModel by viewModels()
   /**
    * Stays empty when the launching intent carried no "args" string, and that selects the
    * placeholder branch in onCreate.
    */
   private var url : String = ""
    /**
     * Uses !!, so this method and hideProgress must only run after onCreate has assigned
     * progressBar. The web client is created only in onCreate, after that assignment, which keeps
     * the order.
     */
    override fun showProgress() {
        progressBar!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar!!.visibility = View.GONE
    }
    /**
     * Hides the progress bar first in every case, even for a null code.
     */
    override fun showResult(code: String?) {
        progressBar!!.visibility = View.GONE
        // A null code skips parsing, so the fields keep their earlier values and the code below
        // works on those.
        if (code != null) {
            // The transaction id and the response code are query parameters of the redirect URL
            val refCode = code.substringAfter("id=", "")
            // Example: for "...?id=555&txn_response_code=101&x=1", the text after the first "id="
            // is "555&txn_response_code=101&x=1", and this line keeps "555" as amount. If no "id="
            // is present, or no "&" follows it, the result is an empty string.
            viewModel.amount.value = refCode.substringBefore("&", "")
            val ref = code.substringAfter("txn_response_code=", "")
            // The same trace gives "101&x=1" and then the reference "101". A response code at the
            // very end of the URL, with no "&" after it, leaves reference empty.
            viewModel.reference.value = ref.substringBefore("&", "")
        }
        // An empty reference shows no dialog at all, so the activity stays open on the page.
        if (viewModel.reference.value.isNotEmpty() || viewModel.reference.value.isNotEmpty()){
            // Each branch writes the dialog title into currency and the message into errorMessage.
            // Every branch except "101" also writes a reason into note, and onPositive treats a
            // non-empty note as failure. A code not listed here writes nothing, so whether the
            // dialog below appears depends on what errorMessage already held.
            when (viewModel.reference.value) {
                "101" -> {
                    // For the success message, formatMessage gets the template, the amount
                    // followed by a line separator, and the success text. Note is not touched in
                    // this branch.
                    viewModel.currency.value =   viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_success_title)
                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value+ System.getProperty("line.separator"),viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_success_msg))

                }
                "103" -> {
                    // The failure branches share one message shape: the template, the amount, then
                    // the fail text, a line separator, the reason label and note. Only the reason
                    // string differs between them.
                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.transaction_rejected)
                    viewModel.currency.value =   viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
                "104" -> {
                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.invalid_otp)
                    viewModel.currency.value =  viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.errorMessage.value =  ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
                "113" -> {
                    viewModel.currency.value =   viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.invalid_purchase)
                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
                "114" -> {
                    viewModel.currency.value =   viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.exceed_number_monthly_installment)
                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
                "115" -> {
                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.expired_otp)
                    viewModel.currency.value =  viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
                "ERR_101" -> {
                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.error_occurred)
                    viewModel.currency.value =  viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
                "ERR_102" -> {
                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.no_merchant_permission)
                    viewModel.currency.value =  viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    // Unlike the other failure branches, this one reads the reason again from
                    // resources instead of from note, though both hold the same string.
                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +  viewModel.resourceProvider.getString(R.string
                            .no_merchant_permission)
                        )
                }

                "ERR_104" -> {
                    viewModel.currency.value =  viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.invalid_operation)
                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
                "ERR_106" -> {
                    viewModel.currency.value =   viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_title)

                    viewModel.note.value = viewModel.resourceProvider.getString(R.string.no_sufficient_valu)
                    viewModel.errorMessage.value = ToolbarUtils.formatMessage(
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_msg),
                        viewModel.amount.value,
                        viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg)  + System.getProperty("line.separator")+
                                viewModel.resourceProvider.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +viewModel.note.value
                        )
                }
            }

            // errorMessage is nullable, unlike the other fields, and a null value here skips the
            // dialog.
            val message = viewModel.errorMessage.value
            if (message !=null) {
                val currencyType = viewModel.currency.value
                // ConfirmDialog.instance is a shared static slot that is created on first use and
                // reused afterward, so showResult does not build a new dialog on each call.
                if (ConfirmDialog.instance == null) {
                    ConfirmDialog.instance = ConfirmDialog()
                }
                val confirmDialog: ConfirmDialog? = ConfirmDialog.instance
                // currency is passed as the dialog title and this activity as the click callback.
                // The id 1 is what onPositive checks before it finishes the activity.
                confirmDialog?.show(currencyType, "", message, resources.getString(R.string.okay), resources.getString(R.string.cancel), this, 1, false, this, false, true)
            }
        }
    }
    /**
     * Handles the positive button. Dialogs with ids other than 1 are only dismissed.
     */
    override fun onPositive(dialog: Dialog, id: Int) {
        dialog.dismiss()
        if (id == 1){
            // Example: after response code "103", note holds the rejected-transaction text, so the
            // caller gets RESULT_CANCELED. The "101" branch does not write note, so the result is
            // OK only if note was already empty.
            if(viewModel.note.value.isNotEmpty())
                setResult(Activity.RESULT_CANCELED)
            else
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Cancel only closes the dialog. No result is set and the activity keeps showing the page.
     */
    override fun onNegative(dialog: Dialog, id: Int) {
        dialog.dismiss()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        // Setting the lifecycle owner lets data-bound layout expressions observe lifecycle-aware
        // data.
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ToolbarUtils.tintToolbar(binding!!.toolbar,getColor(R.color.black))
        // A missing extras bundle or a missing key yields an empty string through orEmpty rather
        // than null.
        url = intent?.extras?.getString("args").orEmpty()
        binding!!.toolbarTitle.text =   getString(R.string.web_payment)
        progressBar = binding!!.progressBar
        webView = binding!!.webView
        placeholderView = binding!!.noDataText
        // Without a URL nothing is loaded. The placeholder text is shown and the progress bar is
        // hidden.
        if (url.isEmpty()){
            placeholderView?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        }else{
            webView!!.settings.loadsImagesAutomatically = true
            webView!!.settings.domStorageEnabled = true
            webView!!.settings.javaScriptEnabled  = true
            // The activity is handed to the client as its AcceptPaymentView, and that is how page
            // events reach showProgress, hideProgress and showResult.
            webView!!.webViewClient = AcceptPaymentWebViewClient(this)
            webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webView!!.loadUrl(url)
            webView!!.webChromeClient = PaymentWebChromeClient()

        }
    }
    /**
     * Drops the binding so the inflated layout is no longer held through it after destruction.
     */
    public override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
    /**
     * Routes the toolbar's Up action through the back dispatcher so it behaves like the system
     * back button, then returns the base class's result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
