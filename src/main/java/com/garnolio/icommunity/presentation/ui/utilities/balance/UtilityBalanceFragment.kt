/*
 * Shows a utility balance screen built in Compose inside a fragment and switches between a prepaid
 * and a postpaid view from the view model's isPrepaid flag. When showBottomSheet is set, it lays a
 * payment bottom sheet over the screen. When makeUtilityOrder is set, it navigates to a payment
 * destination with the checkout URL and the order id. The one view model is handed to every child
 * view object, and the state those views change drives which branch each recomposition takes.
 */
package com.garnolio.icommunity.presentation.ui.utilities.balance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import theme.OverlayColor
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.presentation.ui.utilities.bottom_sheet.UtilityPayBottomSheetView
import com.garnolio.icommunity.presentation.ui.utilities.balance.post_paid.UtilityBalancePostPaidView
import com.garnolio.icommunity.presentation.ui.utilities.balance.pre_paid.UtilityBalancePrePaidView
import com.garnolio.icommunity.utils.ValidateInput
import com.garnolio.pre.R
import oh.ToolbarUtils
import kotlinx.coroutines.launch

class UtilityBalanceFragment : BaseFragment() {
    /**
     * The view model is created lazily, scoped to this fragment, and outlives configuration
     * changes, so its state persists when the view is rebuilt.
     */
    private val viewModel by viewModels<UtilityBalanceViewModel>()
    /**
     * Both lateinit fields are first set inside the setContent lambda, so reading them before the
     * first composition throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetVisible: MutableState<Boolean>
    lateinit var scaffoldState: ScaffoldState

    /**
     * The lint suppression covers the coroutineScope.launch below, which is called straight from
     * the composition body rather than from an effect.
     */
    @SuppressLint("CoroutineCreationDuringComposition")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // remember keeps the state object from the first composition, while each later .value
            // read still subscribes this scope to changes.
            val language = remember { viewModel.selectedLanguage }
            val status = remember { viewModel.status }
            val keyboardController = LocalSoftwareKeyboardController.current
            // rememberScaffoldState returns the same instance on every recomposition, so the field
            // is reassigned to one stable object.
            scaffoldState = rememberScaffoldState()
            // The status value is copied into statusLiveData every time this scope recomposes, not
            // only when it changes.
            statusLiveData.value = status.value
            bottomSheetVisible = remember { mutableStateOf(false) }
            ICommunityTheme(language.value, status.value, scaffoldState) {
                Scaffold(
                    scaffoldState = scaffoldState,
                    snackbarHost = { scaffoldState.snackbarHostState }
                ) { paddingValue ->
                    Surface(
                        modifier = Modifier.padding(paddingValue),
                        color = MaterialTheme.colors.background
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Column {
                                // Reading isPrepaid.value here makes the Column recompose and swap
                                // views whenever the flag flips.
                                if (viewModel.isPrepaid.value) {
                                    // A fresh view object is built on each recomposition and wired
                                    // to the view model and nav controller before its composable
                                    // method runs.
                                    UtilityBalancePrePaidView().apply {
                                        viewModel = this@UtilityBalanceFragment.viewModel
                                        navController = composeView.findNavController()
                                    }.UtilityBalancePrePaidView()
                                } else {
                                    UtilityBalancePostPaidView().apply {
                                        viewModel = this@UtilityBalanceFragment.viewModel
                                        navController = composeView.findNavController()
                                    }.UtilityBalancePostPaidView()
                                }
                            }
                            // The sheet is composed only while showBottomSheet is true, so
                            // clearing the flag removes the whole block on the next recomposition.
                            if (viewModel.showBottomSheet.value) {
                                val coroutineScope = rememberCoroutineScope()
                                val bottomSheetScaffoldState = rememberBottomSheetScaffoldState()
                                // This launch runs again on every recomposition of the block, and
                                // each time it asks the sheet to expand.
                                coroutineScope.launch {
                                    bottomSheetScaffoldState.bottomSheetState.expand()
                                }
                                BottomSheetScaffold(
                                    sheetContent = {
                                        UtilityPayBottomSheetView().apply {
                                            // Requires the view to be hosted in a navigation graph
                                            composeView.findNavController()
                                            viewModel = this@UtilityBalanceFragment.viewModel
                                        }.UtilityPayBottomSheetView()
                                    },
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .pointerInput(Unit) {
                                            // A tap on the sheet area expands the sheet if it is
                                            // collapsed. Otherwise it clears the amount and the
                                            // validation state, hides the keyboard, drops the flag
                                            // and collapses the sheet.
                                            detectTapGestures(onTap = {
                                                coroutineScope.launch {
                                                    if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
                                                        bottomSheetScaffoldState.bottomSheetState.expand()
                                                    } else {
                                                        // Resetting the input to DEFAULT and an empty amount
                                                        // means the next time the sheet opens it starts
                                                        // blank.
                                                        viewModel.validateInput.value = ValidateInput.DEFAULT
                                                        viewModel.amountInput.value = ""
                                                        keyboardController?.hide()
                                                        viewModel.showBottomSheet.value = false
                                                        bottomSheetScaffoldState.bottomSheetState.collapse()
                                                    }
                                                }
                                            })
                                        },
                                    scaffoldState = bottomSheetScaffoldState,
                                    sheetShape = RoundedCornerShape(26.dp, 26.dp),
                                    sheetPeekHeight = 0.dp,
                                    backgroundColor = OverlayColor
                                ) {}
                            }
                            // makeUtilityOrder is read without .value, so this check runs when
                            // something else causes this scope to recompose.
                            if (viewModel.makeUtilityOrder != null) {
                                val navController = composeView.findNavController()
                                val url = viewModel.checkoutPostUrl.value
                                val id = viewModel.paymentOrderId.value
                                // requireNotNull throws IllegalArgumentException with the given
                                // message, so navigation only goes ahead when both the URL and the
                                // order id are present.
                                requireNotNull(url) { "Argument \"url\" is marked as non-null but was passed a null value." }
                                requireNotNull(id) { "Argument \"id\" is marked as non-null but was passed a null value." }
                                val bundle = Bundle()
                                bundle.putString("url", url)
                                bundle.putString("id", id)
                                // The target screen reads its arguments from the "url" and "id"
                                // keys, and null NavOptions keeps the graph's default animations.
                                navController.navigate(R.id.navigateToNoonPaymentFragment, bundle, null)
                                // the order is handed on once: back from the payment page, the balance stays
                                viewModel.makeUtilityOrder = null
                            }
                        }
                    }
                }
            }
        }
        // The configured ComposeView is the lambda's result, and setComposeView uses it as the
        // fragment's view.
        composeView
    }

    override fun onResume() {
        super.onResume()
        // Hiding the keyboard and the toolbar on every resume covers returns from other screens,
        // such as the payment page.
        ToolbarUtils.hideKeyboard(this)
        ToolbarUtils.hideToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached stays true after the first view creation, so later view creations skip this.
        if (!attached) {
            attached = true
        }

        // Unlike the attached guard above, setDisableTouch is called on every view creation.
        setDisableTouch()
    }
}
