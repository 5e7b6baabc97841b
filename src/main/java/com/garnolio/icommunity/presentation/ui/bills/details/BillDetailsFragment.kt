/*
 * Shows one invoice's details with a bottom sheet for typing a payment amount, checks that amount,
 * and starts an online payment through one of two activity-result contracts. The composable tree
 * stacks the details, a fading overlay and the sheet; tapping outside, tapping the overlay or
 * pressing back collapses an open sheet. A valid amount becomes a request sent to the view model
 * as a Show event, and the paymentKey observer opens the returned iframe with the launcher picked
 * by the stored payment type. paymentTypeMethod is a lateinit set only on a valid submit, so that
 * submit must come before openIframe reads it.
 */
package com.garnolio.icommunity.presentation.ui.bills.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import app.contract.payment.AcceptPaymentContract
import com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.bills.BillsActivity
import com.garnolio.icommunity.presentation.ui.bills.payment_bottomsheet.PaymentBottomSheetView
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.CallBackType
import com.garnolio.icommunity.utils.InvoiceType
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.utils.ValidateInput
import com.garnolio.pre.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import theme.AppColors.ScreenBackground
import payment.IframePaymentContract
import oh.ToolbarUtils

class BillDetailsFragment : BaseFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the invoice state, typed amount and validation
     * state outlive recomposition and configuration changes.
     */
    private val viewModel: BillDetailsViewModel by viewModels()

    /**
     * Bound to the fragment's lifecycleScope; both observers in setListeners use it to show error
     * messages through scaffoldState.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Both launchers are registered as fields, during construction, as registerForActivityResult
     * requires, and both send their result to onPaymentResult.
     */
    private val paymentLauncher = registerForActivityResult(IframePaymentContract()) { onPaymentResult(it) }

    /**
     * Used when the stored payment type is "0"; paymentLauncher handles every other type.
     */
    private val iframeLauncher = registerForActivityResult(AcceptPaymentContract()) { onPaymentResult(it) }

    /** A paid invoice goes back to the listing, which reloads the due invoices on this result. */
    private fun onPaymentResult(result: CallBackType) {
        // Any result other than SUCCESS keeps the user on this screen, with no message.
        if (result == CallBackType.SUCCESS) {
            ToolbarUtils.setNavigationResult(this, true)
            findNavController().navigateUp()
        }
    }

    /**
     * Holds the payment-type state handed over by the sheet; assigned only after a submitted
     * amount passes every check, and read later by openIframe.
     */
    private lateinit var paymentTypeMethod: MutableState<String>
    /**
     * Assigned by rememberScaffoldState inside setContent and passed to the theme; the error
     * observers in setListeners show their snackbars through it.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>

    /**
     * A null iframe does nothing. The launcher follows the type stored at submit, not whatever the
     * sheet shows now.
     */
    private fun openIframe(iframe: String?) {
        iframe?.let {
            if (paymentTypeMethod.value == "0") {
                iframeLauncher.launch(it)
            } else {
                paymentLauncher.launch(it)
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The whole screen is one ComposeView; the sheet, overlay and back-press state live in
        // this setContent block, while the invoice data and typed amount live in the view model.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the view model's state objects; reading their value below
                    // makes the theme recompose when they change.
                    val language = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false) }
                    // Runs on every recomposition that reaches it, copying the current status into
                    // statusLiveData.
                    statusLiveData.value = status.value
                    val coroutineScope = rememberCoroutineScope()
                    // getColor returns an ARGB int, which Color() wraps for the overlay surface.
                    val overlayColor = LocalContext.current.resources.getColor(R.color.transparent_black_40)
                    // Starts collapsed; with sheetPeekHeight at 0.1.dp and sheet gestures off, the
                    // sheet opens only through sheetToggle.
                    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
                        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
                    )
                    // Drives the dimming overlay; every path that expands or collapses the sheet
                    // also sets this, so overlay and sheet stay in step.
                    val isSheetVisible = remember { mutableStateOf(false) }
                    // expand and collapse are suspend calls, so each toggle runs in the
                    // composition's coroutine scope; it is passed to BillDetails as its callback.
                    val sheetToggle: () -> Unit = {
                        coroutineScope.launch {
                            // The state is read when the coroutine runs, so a toggle during an
                            // animation acts on the state at that moment.
                            if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
                                isSheetVisible.value = true
                                bottomSheetScaffoldState.bottomSheetState.expand()
                            } else {
                                isSheetVisible.value = false
                                bottomSheetScaffoldState.bottomSheetState.collapse()
                            }
                        }
                    }
                    // scaffoldState goes to the theme, not to BottomSheetScaffold, which uses its
                    // own bottomSheetScaffoldState.
                    ICommunityTheme(language.value, status.value, scaffoldState) {
                        BottomSheetScaffold(
                            sheetContent = {
                                val amount = remember { viewModel.remainingAmount }
                                val amountValidation = remember { viewModel.inputValidation }
                                PaymentBottomSheetView().PaymentBottomSheetView(
                                    amount,
                                    amountValidation,
                                    if (viewModel.invoiceState.value.allowPartialPayment == true) 1 else 0
                                ) { paymentType ->
                                    val model = viewModel
                                    // The sheet edits remainingAmount directly, so the checks
                                    // below read the typed text and may rewrite it.
                                    val amountState = model.remainingAmount
                                    // Each failed check clears this and stores a matching
                                    // ValidateInput value in inputValidation, which the sheet
                                    // receives.
                                    var isValid = true
                                    val validationState = model.inputValidation
                                    // Empty text stops here with IS_EMPTY.
                                    if (amountState.value.isNotEmpty()) {
                                        // An amount above the invoice's remaining amount gives
                                        // IS_INVALID; for a remaining 300.0, typing 350 fails
                                        // here. The !! needs invoiceRemainingAmount loaded before
                                        // any submit.
                                        if (amountState.value.toDouble() <= model.invoiceState.value.invoiceRemainingAmount!!) {
                                            // Whole amounts keep their Double form, others are rounded to two decimals
                                            val amountValue = amountState.value.toDouble()
                                            // "200" has no fraction and becomes "200.0"; "12.345"
                                            // is rounded HALF_EVEN to scale 2, and since 4 is even
                                            // it becomes "12.34".
                                            amountState.value = if (amountValue - amountValue.toInt() <= 0.0) {
                                                amountState.value.toDouble().toString()
                                            } else {
                                                BigDecimal(amountState.value).setScale(2, RoundingMode.HALF_EVEN).toString()
                                            }
                                            // Cleared before the type checks, so an earlier error
                                            // is dropped once the amount passes.
                                            validationState.value = ValidateInput.DEFAULT
                                            // Type "0" only needs a non-negative amount; any other
                                            // type needs at least 500, so 450 under type "1" gives
                                            // IS_LESS_THAN_VALU_AMOUNT.
                                            if (paymentType.value == "0") {
                                                if (!(amountState.value.toDouble() >= 0.0)) {
                                                    validationState.value = ValidateInput.IS_LESS_THAN_AMOUNT
                                                    isValid = false
                                                }
                                            } else if (!(amountState.value.toDouble() >= 500.0)) {
                                                validationState.value = ValidateInput.IS_LESS_THAN_VALU_AMOUNT
                                                isValid = false
                                            }
                                        } else {
                                            // Reached when the typed amount exceeds the invoice's
                                            // remaining amount.
                                            validationState.value = ValidateInput.IS_INVALID
                                            isValid = false
                                        }
                                    } else {
                                        validationState.value = ValidateInput.IS_EMPTY
                                        isValid = false
                                    }
                                    // A valid amount submitted while the sheet is collapsed does
                                    // nothing; submission also needs the sheet open.
                                    if (isValid && bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                                        // The collapse is launched, not awaited, so the request
                                        // below is built and sent while the sheet is still
                                        // closing.
                                        coroutineScope.launch {
                                            isSheetVisible.value = false
                                            bottomSheetScaffoldState.bottomSheetState.collapse()
                                            ToolbarUtils.hideKeyboard(this@BillDetailsFragment)
                                        }
                                        // Kept for openIframe, which runs only once paymentKey
                                        // reports SUCCESS.
                                        paymentTypeMethod = paymentType
                                        // Only type "1" marks the request with isValu; every other
                                        // type sends false.
                                        val isValu = paymentTypeMethod.value == "1"
                                        // Read after the rounding above, so it uses the rewritten
                                        // text.
                                        val remainingAmount = amountState.value.toDouble()
                                        // The value is taken from the checked amount on the sheet
                                        // and converted to whole cents, so 123.456 becomes
                                        // 12345.6 and rounds to 12346.
                                        val amountInCents = (remainingAmount * 100).roundToInt()
                                        // Parsing the integer's digits with a US-locale
                                        // NumberFormat yields a Long, so the request carries the
                                        // cents as plain digits; 12346 is sent as "12346".
                                        val parsedAmount = NumberFormat.getInstance(Locale.US).parse(amountInCents.toString())
                                        // Unit id and unit name are null when the invoice has no
                                        // propertyItem; the type string is always "invoice".
                                        val request = OnlinePaymentRequestModel(
                                            parsedAmount?.toString(),
                                            "invoice",
                                            viewModel.invoiceId,
                                            viewModel.invoiceState.value.propertyItem?.unitId,
                                            viewModel.invoiceState.value.propertyItem?.unitName,
                                            viewModel.invoiceState.value.beneficiary_id,
                                            isValu
                                        )
                                        // Sends the request with the Show event; setListeners
                                        // opens an iframe only when paymentKey later reports
                                        // SUCCESS with one.
                                        viewModel.onTriggerEvent(BillDetailsEvents.Show, onlinePaymentRequestModel = request)
                                    }
                                }
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .pointerInput(Unit) {
                                    // A tap anywhere on the scaffold collapses an open sheet and
                                    // hides the keyboard; with the sheet closed the tap is ignored
                                    // here.
                                    detectTapGestures(onTap = {
                                        coroutineScope.launch {
                                            if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                                                ToolbarUtils.hideKeyboard(this@BillDetailsFragment)
                                                isSheetVisible.value = false
                                                bottomSheetScaffoldState.bottomSheetState.collapse()
                                            }
                                        }
                                    })
                                },
                            scaffoldState = bottomSheetScaffoldState,
                            // No host is drawn here; snackbars go through scaffoldState
                            snackbarHost = { scaffoldState.snackbarHostState },
                            sheetGesturesEnabled = false,
                            sheetShape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
                            sheetPeekHeight = 0.1.dp,
                            backgroundColor = ScreenBackground
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                // Box draws its children in order, so the overlay, added after the
                                // details column, covers it.
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        BillDetailsView().BillDetails(
                                            viewModel.invoiceState,
                                            viewModel.communitySettings.enableOnlinePayment()
                                        ) { sheetToggle() }
                                    }
                                    // The 500 ms fade follows isSheetVisible rather than the sheet
                                    // state, which is why every collapse path also clears that
                                    // flag.
                                    AnimatedVisibility(
                                        visible = isSheetVisible.value,
                                        modifier = Modifier.padding(paddingValues).fillMaxSize(),
                                        enter = fadeIn(animationSpec = tween(500)),
                                        exit = fadeOut(animationSpec = tween(500))
                                    ) {
                                        // clickable with no indication makes the overlay absorb
                                        // taps meant for the details beneath and collapse the
                                        // sheet, with no ripple.
                                        Surface(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    // Same collapse as the scaffold tap handler, so a
                                                    // tap on the overlay closes the sheet.
                                                    coroutineScope.launch {
                                                        if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                                                            isSheetVisible.value = false
                                                            bottomSheetScaffoldState.bottomSheetState.collapse()
                                                            ToolbarUtils.hideKeyboard(this@BillDetailsFragment)
                                                        }
                                                    }
                                                },
                                            color = Color(overlayColor)
                                        ) { }
                                    }
                                    // The callback is added once, on the first composition of
                                    // this block. It is bound to viewLifecycleOwner and removed
                                    // with the view.
                                    remember { requireActivity().onBackPressedDispatcher.addCallback(
                                        viewLifecycleOwner,
                                        object : OnBackPressedCallback(true) {
                                            // With the sheet open, back only closes it. With the
                                            // sheet closed, the callback disables itself and calls
                                            // onBackPressed again, so the dispatcher skips it and
                                            // normal back navigation runs.
                                            override fun handleOnBackPressed() {
                                                coroutineScope.launch {
                                                    if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                                                        isSheetVisible.value = false
                                                        bottomSheetScaffoldState.bottomSheetState.collapse()
                                                    } else if (isEnabled) {
                                                        // Must be disabled before the nested onBackPressed,
                                                        // or the dispatcher would route the press to this
                                                        // callback again. It stays disabled after that.
                                                        isEnabled = false
                                                        ToolbarUtils.hideKeyboard(this@BillDetailsFragment)
                                                        requireActivity().onBackPressedDispatcher.onBackPressed()
                                                    }
                                                }
                                            }
                                        }
                                    ) }
                                    if (showDialog.value) {
                                        throw NullPointerException()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning from a payment activity sets this fragment's toolbar and
     * status bar up again.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    /**
     * attached only ever changes from false to true here. Its value has no effect on the steps
     * below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }
        // Called on every view creation, whatever attached holds.
        setDisableTouch()
        // The observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again for each new view.
        setListeners()
        (activity as BillsActivity).binding!!.label.text =
            if (viewModel.invoiceType == InvoiceType.DUE) {
                // Any invoiceType other than DUE shows the paid-bills title.
                getString(R.string.bills_details_due_bills)
            } else {
                getString(R.string.bills_details_paid_bills)
            }
    }

    private fun setListeners() {
        // Only FAILED and ERROR produce output here; a null resource and every other status are
        // ignored.
        viewModel.invoiceDetails.observe(viewLifecycleOwner) { resource ->
            resource?.let {
                when (it.status) {
                    Status.FAILED, Status.ERROR -> {
                        // message!! requires each failing resource to carry a message.
                        snackBarController.showSnackbar(scaffoldState, it.message!!, getString(R.string.ok))
                    }
                    else -> Unit
                }
            }
        }
        viewModel.paymentKey.observe(viewLifecycleOwner) { resource ->
            resource?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        // A SUCCESS with no data or no iframe opens nothing and shows nothing.
                        it.data?.iframe?.let { iframe ->
                            openIframe(iframe)
                        }
                    }
                    // Same snackbar as for invoiceDetails failures, shown through scaffoldState.
                    Status.FAILED, Status.ERROR -> {
                        snackBarController.showSnackbar(scaffoldState, it.message!!, getString(R.string.ok))
                    }
                    else -> Unit
                }
            }
        }
    }
}
