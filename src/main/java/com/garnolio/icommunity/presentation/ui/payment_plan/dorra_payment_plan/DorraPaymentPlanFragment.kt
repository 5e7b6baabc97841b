/*
 * Hosts a Compose payment-plan screen inside a fragment. onCreateView builds a ComposeView through
 * setComposeView. It reads the view model's state objects, copies the current status into
 * statusLiveData and renders DorraPaymentPlanView inside the theme and a Scaffold. The
 * scaffoldState property is set during composition and shared with the observer registered in
 * onViewCreated, which uses it to show snackbars. Unit validation writes its result back into the
 * view model, while unit selection is passed on as a ListingUnits event.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.dorra_payment_plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import event.DorraPaymentPlanEvent
import oh.ToolbarUtils

class DorraPaymentPlanFragment : BaseFragment() {

    val viewModel: DorraPaymentPlanViewModel by viewModels()

    /**
     * The controller receives the fragment's lifecycleScope rather than the view's, so it is
     * created once per fragment instance.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Both properties are assigned inside setContent on every composition, so reading them before
     * the first composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var dialogVisible: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state holder across recompositions, and reading its
                    // value below subscribes this content to later changes.
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    dialogVisible = remember {
                        mutableStateOf(false)
                    }

                    // Runs on each recomposition, so statusLiveData tracks whatever status the
                    // view model currently exposes.
                    statusLiveData.value = status.value

                    ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState
                            },
                        ) { innerPadding ->
                            Surface(
                                modifier = Modifier.padding(innerPadding),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    // The same searchQuery state is both the error input,
                                    // unitTextStateError, and the target that onValidateUnit
                                    // writes. The loading flag is what drives expandUnits.
                                    DorraPaymentPlanView(
                                        unitValueState = viewModel.selectedUnitName,
                                        unitSelectedIndex = viewModel.selectedIndex,
                                        expandUnits = viewModel.isLoading,
                                        unitsStringsList = viewModel.unitNames,
                                        unitTextStateError = viewModel.searchQuery,
                                        chequeStateList = viewModel.cheques,
                                        onValidateUnit = {
                                            val pair =
                                                if (viewModel.selectedUnitName.value == viewModel.resourceProvider.getString(
                                                        R.string.services_select_unit
                                                    )
                                                )
                                                    Pair(
                                                        true, viewModel.resourceProvider.getString(
                                                            R.string.manage_users_end_date_dialog_unit_required
                                                        )
                                                    )
                                                else
                                                    Pair(
                                                        false, ""
                                                    )
                                            viewModel.searchQuery.value = pair
                                        },
                                        onSelectEvent = { viewModel.onTriggerEvent(DorraPaymentPlanEvent.ListingUnits) },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so toolbar and status bar setup is reapplied after returning from
        // another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The attached flag keeps setDisableTouch and the observer registration from running again
        // when onViewCreated is called a second time for the same fragment instance.
        if (!attached) {
            attached = true
            setDisableTouch()

            viewModel.paymentPlanResult.observe(viewLifecycleOwner) {
                // The third and fourth Status constants show their message in a snack bar
                when (it?.status?.ordinal) {
                    // A null result or null status gives a null ordinal, which falls through to
                    // the empty else branch. The message is passed through toString(), so a null
                    // message is shown as the text "null".
                    2, 3 -> {
                        snackBarController.showSnackbar(
                            scaffoldState,
                            it?.message.toString(),
                            viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }

                else -> { }
                }
            }
        }
    }

}
