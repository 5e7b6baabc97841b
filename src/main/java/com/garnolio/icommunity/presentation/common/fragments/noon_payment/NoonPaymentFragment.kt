/*
 * Shows a payment page in a WebView and, once the page reaches a checkout landing address, asks
 * the view model for the payment outcome and reports it in a dialog. onViewCreated configures the
 * WebView and loads the URL held by the view model. PaymentWebViewClient reports page start,
 * finish and errors through the callback methods, which toggle the progress bar. On a landing-page
 * finish, the fragment triggers the status request and observes paymentData, copies the order
 * fields into its own fields, and picks a success or failure message. The dialog's positive button
 * navigates up only for view id 1.
 */
package com.garnolio.icommunity.presentation.common.fragments.noon_payment

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.utils.PaymentStatus
import com.garnolio.pre.R
import app.databinding.WebViewBaseBinding
import app.dialog.ConfirmDialog
import app.dialog.DialogClickCallback
import androidx.navigation.fragment.NavHostFragment
import oh.ToolbarUtils

class NoonPaymentFragment : BaseFragment(), PaymentWebViewClient.PaymentWebViewCallback,
    DialogClickCallback {

    /**
     * Created by the fragment-scoped viewModels() delegate; it supplies the start URL and, after
     * the landing page, the payment result.
     */
    private val viewModel: NoonPaymentViewModel by viewModels()
    private var binding: WebViewBaseBinding? = null

    private var webView: WebView? = null

    private var progressBar: ProgressBar? = null

    private var orderId: String? = null
    private var paymentStatus: PaymentStatus? = null
    private var errorCode: String? = null
    private var errorMessage: String? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root is attached by the fragment manager.
        binding = WebViewBaseBinding.inflate(
            layoutInflater, null, false
        )
        // Lets data-bound expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding!!.lifecycleOwner = this@NoonPaymentFragment.viewLifecycleOwner

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept in a field so the WebView callbacks can toggle the spinner directly.
        progressBar = binding!!.progressBar
        webView = binding!!.webView
        with(webView!!) {
            settings.loadsImagesAutomatically = true
            settings.domStorageEnabled = true
            // Set before loadUrl, so the first page load already runs with these settings.
            settings.javaScriptEnabled = true
            webViewClient = PaymentWebViewClient(this@NoonPaymentFragment)
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            // The URL is the "url" entry read from the view model's saved state.
            loadUrl("${viewModel.url.value}")
        }
    }

    /**
     * Called by PaymentWebViewClient when a page begins loading.
     */
    override fun onPageStarted() {
        progressBar!!.visibility = View.VISIBLE
    }

    override fun onError() {
        progressBar!!.visibility = View.GONE
    }

    override fun onPageFinished(url: String?) {
        progressBar!!.visibility = View.GONE

        // Case-insensitive match, so a URL containing "isCheckoutLandingMode" starts the status
        // check, while other pages only hide the spinner.
        if (url?.contains("ischeckoutlandingmode", true) == true) {
            //Request the status of the payment
            viewModel.onTriggerEvent()
            //Observe the payment status response
            viewModel.paymentData.observe(viewLifecycleOwner){
                if (viewModel.paymentData.value != null) {
                    // toString on a missing id gives the text "null", so orderId is never null
                    // after this line.
                    orderId = viewModel.paymentData.value?.paymentResult?.paymentOrder?.id.toString()
                    // A status text that matches no PaymentStatus name, including the text "null"
                    // produced when the order or its status is missing, leaves paymentStatus null.
                    paymentStatus = runCatching {
                        PaymentStatus.valueOf(
                            viewModel.paymentData.value?.paymentResult?.paymentOrder?.status.toString()
                        )
                    }.getOrNull()
                    // Same conversion: a missing error code becomes "null", which is not "0" and
                    // so suppresses the success dialog.
                    errorCode = viewModel.paymentData.value?.paymentResult?.paymentOrder?.errorCode.toString()
                    errorMessage = viewModel.paymentData.value?.paymentResult?.paymentOrder?.errorMessage.toString()

                    val title: String
                    val msg: Spanned

                    // Any other status, including null, returns without showing a dialog.
                    when (paymentStatus) {
                        PaymentStatus.SUCCESS -> {
                            // The order id gets the system line separator appended before it is
                            // passed to formatMessage.
                            msg = ToolbarUtils.formatMessage(
                                requireContext().resources.getString(R.string.utilities_pay_amount_dialog_msg),
                                orderId + System.getProperty("line.separator"),
                                requireContext().resources.getString(R.string.utilities_pay_amount_dialog_success_msg)
                            )
                            // The success dialog is only shown when no error code was reported
                            if (!errorCode.equals("0", false)) {
                                return@observe
                            }
                            title = resources.getString(R.string.utilities_pay_amount_dialog_success_title)
                        }
                        PaymentStatus.FAILED -> {
                            // The failure text joins the fail message, a line break, the reason
                            // label and the error message into one argument.
                            msg = ToolbarUtils.formatMessage(
                                requireContext().resources.getString(R.string.utilities_pay_amount_dialog_msg),
                                orderId.orEmpty(),
                                requireContext().resources.getString(R.string.utilities_pay_amount_dialog_fail_msg) +
                                        System.getProperty("line.separator") +
                                        resources.getString(R.string.utilities_pay_amount_dialog_fail_msg_reason) +
                                        errorMessage
                            )
                            title = resources.getString(R.string.utilities_pay_amount_dialog_fail_title)
                        }
                        else -> return@observe
                    }

                    // ConfirmDialog.instance is shared, so a new dialog is created only when none
                    // exists yet and is otherwise reused.
                    if (ConfirmDialog.instance == null) {
                        ConfirmDialog.instance = ConfirmDialog()
                    }

                    // Passes this fragment as the click callback, so button presses arrive at
                    // onPositive and onNegative.
                    ConfirmDialog.instance?.show(
                        title,
                        "",
                        msg,
                        resources.getString(R.string.okay),
                        resources.getString(R.string.cancel),
                        requireContext(),
                        1,
                        false,
                        this,
                        false,
                        true
                    )
                }
            }
        }
    }

    /**
     * Dismisses first, then for view id 1 leaves the payment screen by navigating up the back
     * stack.
     */
    override fun onPositive(dialog: Dialog, viewId: Int) {
        dialog.dismiss()
        when (viewId) {
            1 -> {
                NavHostFragment.findNavController(this).navigateUp()
            }
        }
    }

    /**
     * Cancel only closes the dialog and leaves the payment page in place.
     */
    override fun onNegative(dialog: Dialog, viewId: Int) {
        dialog.dismiss()
    }
}
