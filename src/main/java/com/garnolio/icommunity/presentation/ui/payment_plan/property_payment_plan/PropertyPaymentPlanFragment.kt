/*
 * Shows a property's payment plan as Compose content hosted in a fragment, split into unpaid and
 * paid items taken from PropertyPaymentPlanViewModel. The view model's language, status, selected
 * unit and item lists are read during composition, so changes to them redraw the screen, and the
 * current status is also copied into statusLiveData on each pass. Once the view exists,
 * onViewCreated observes paymentPlanResult and sends loading and error messages to
 * SnackBarController. The scaffoldState field links the two paths: composition assigns it, and the
 * observer later passes it to the snackbar call.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.property_payment_plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import resource.Resource
import oh.ToolbarUtils

@OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
class PropertyPaymentPlanFragment : BaseFragment() {

    /**
     * Assigned only inside setContent, so composition must have run before any snackbar is shown;
     * reading it earlier throws because it is lateinit.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showSnackbarState: MutableState<Boolean>
    /**
     * Scoped to this fragment through viewModels(), so the same instance and its loaded lists
     * outlive view recreation.
     */
    private val viewModel: PropertyPaymentPlanViewModel by viewModels()

    /**
     * Built with the fragment's lifecycleScope rather than the view's, so anything it launches
     * there ends with the fragment.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {

                    // remember keeps the same state objects across recompositions, while reading
                    // .value below still makes this block recompose when they change.
                    val language = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()

                    showSnackbarState = remember { mutableStateOf(false) }

                    // Runs on every recomposition of this block, which keeps statusLiveData in
                    // step with the latest status.
                    statusLiveData.value = status.value

                    ICommunityTheme(
                        language = language.value, status = status.value,
                        scaffoldState = scaffoldState
                    ) {

                        Scaffold(snackbarHost = {
                            scaffoldState
                        }, scaffoldState = scaffoldState) {
                            Surface(
                                modifier = Modifier.padding(it),
                                color = MaterialTheme.colors.background,
                            ) {

                                Box(Modifier.fillMaxSize()) {

                                    Column {

                                        // Both lists and the status are read through .value here,
                                        // so an update to any of them recomposes the view.
                                        val unit = viewModel.selectedUnit
                                        PropertyPaymentPlanView(
                                            unitValueState = unit?.unitNo.toString(),
                                            pendingPropertyFundPaymentPlanList = viewModel.unpaidItems.value,
                                            historyPropertyFundPaymentPlanList = viewModel.paidItems.value,
                                            apiLoading = viewModel.status.value,
                                            viewType = "Property"
                                        )
                                    }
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

        // Repeated on each resume so the toolbar and status bar are set again when the user
        // returns to this screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag limits setDisableTouch and the observer registration to one run per fragment
        // instance, so a repeated onViewCreated does not add a second observer that would show
        // each snackbar twice.
        if (!attached) {
            attached = true
            setDisableTouch()
            // Bound to viewLifecycleOwner, so updates stop arriving once the view is destroyed.
            viewModel.paymentPlanResult.observe(viewLifecycleOwner, Observer { resource: Resource<*>? ->

                when (resource?.status) {
                    // Loading and error results both produce a snackbar with the resource message
                    // and an okay action, while success and a null resource fall through to the
                    // empty branch.
                    Status.LOADING, Status.ERROR -> {
                        snackBarController.showSnackbar(

                            scaffoldState = scaffoldState,
                            message = resource.message.toString(),
                            actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }
                    else -> {}
                }
            })

        }
    }

}
