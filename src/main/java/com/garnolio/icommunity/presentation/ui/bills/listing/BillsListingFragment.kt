/*
 * Hosts a Compose screen that lists due and paid bills per unit, built inside a ComposeView and
 * backed by BillsListingViewModel. The composition reads the view model's language, status, unit
 * and invoice states and passes them, with callbacks, into BillsListingView's content. Unit and
 * page selections write indexes back to the view model and trigger its property or member events.
 * onViewCreated observes the two invoice result LiveData values and shows error snackbars through
 * the scaffoldState field, which is only set once the composition has run; a navigation result can
 * also request a reload through the property event.
 */
package com.garnolio.icommunity.presentation.ui.bills.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import base.InvoiceDetailsAction
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils

class BillsListingFragment : BaseFragment() {
  private val viewModel: BillsListingViewModel by viewModels()
  /**
   * Built with the fragment's lifecycleScope when the fragment is constructed; the error observers
   * in onViewCreated show their snackbars through it.
   */
  val snackBarController = SnackBarController(lifecycleScope)
  /**
   * Assigned inside setContent, so the composition and the LiveData observers that show errors
   * share the same scaffold state.
   */
  lateinit var scaffoldState: ScaffoldState
  lateinit var flag: MutableState<Boolean>

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return setComposeView {
      ComposeView(requireContext()).apply {
        setContent {
          // remember keeps the same state holder across recompositions, and reading language.value
          // and status.value below is what makes the theme recompose when they change.
          val language = remember { viewModel.language }
          val status = remember { viewModel.status }
          // Stored in the field rather than a local so that code outside the composition can reach
          // the snackbar host through it.
          scaffoldState = rememberScaffoldState()
          flag = remember { mutableStateOf(false) }
          // Pushes the current status into the base fragment's statusLiveData each time this
          // composition runs.
          statusLiveData.value = status.value
          ICommunityTheme(
            language = language.value,
            status = status.value,
            scaffoldState = scaffoldState
          ) {
            Scaffold(
              scaffoldState = scaffoldState,
              snackbarHost = {
                // No host is drawn; only requires scaffoldState to be set
                scaffoldState
              },
              content = {
                Surface(
                  Modifier
                    .padding(it),
                  color = MaterialTheme.colors.background
                ) {

                  Box(modifier = Modifier.fillMaxSize()) {
                    Column {
                      // The two tabs are wired to separate view model states: the due side uses
                      // selectedUnitName, selectedPropertyIndex and isLoading, and the paid side
                      // uses selectedUnit, selectedMemberIndex and isInvoicesLoading.
                      BillsListingView().BillsListingContent(
                        language = language,
                        status = status,
                        units = viewModel.unitNames,
                        dueUnit = viewModel.selectedUnitName,
                        dueCount = viewModel.selectedPropertyIndex,
                        dueFlag = viewModel.isLoading,
                        paidUnit = viewModel.selectedUnit,
                        paidCount = viewModel.selectedMemberIndex,
                        paidFlag = viewModel.isInvoicesLoading,
                        dueInvoices = viewModel.dueInvoices,
                        paidInvoices = viewModel.paidInvoices,
                        onDueUnitSelected = {
                          // Update property selection
                          viewModel.selectedPropertyIndex.value = it
                          viewModel.triggerPropertyEvent()
                        },
                        onPaidUnitSelected = {
                          // Update member selection
                          viewModel.selectedMemberIndex.value = it
                          viewModel.triggerMemberEvent()
                        },
                        onInvoiceClick = { invoice, invoiceType ->
                          val invoiceNo =
                            if ("com.garnolio.pre".contains("somaBayApp")) {
                              invoice.invoiceNumber
                            } else {
                              invoice.invoiceId
                            }
                          val action = InvoiceDetailsAction(
                            invoiceNo!!, invoiceType, invoice
                          )
                          findNavController().navigate(action)
                        },
                        onPageSelected = { unitIndex ->
                          // Handle unit selection if needed
                          when (unitIndex) {
                            // Page 0 re-runs the same property event that the due unit selection
                            // uses, and any other index falls to the member branch. A fetch
                            // happens only when a real unit is chosen: if selectedUnitName still
                            // equals the services_select_unit text, switching to page 0 does
                            // nothing.
                            0 -> {
                              // Property selected
                              if (viewModel.selectedUnitName.value != viewModel.resourceProvider.getString(
                                  R.string.services_select_unit
                                )
                              ) {
                                viewModel.triggerPropertyEvent()
                              }
                            }

                            else -> {
                              // Member selected
                              if (viewModel.selectedUnit.value != viewModel.resourceProvider.getString(
                                  R.string.services_select_unit
                                )
                              ) {
                                // For example, when selectedUnit shows a unit name rather than the
                                // select-unit text, moving to page 1 re-runs the member event for
                                // the current selection.
                                viewModel.triggerMemberEvent()
                              }
                            }
                          }
                        }
                      )
                    }
                  }
                }

              }
            )
          }

        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Set up again on every resume, so toolbar state left by the previous screen is not kept when
    // returning here.
    ToolbarUtils.setupToolbar(this)
    ToolbarUtils.setupStatusBar(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Sets the base fragment's attached flag the first time a view is created, and later calls
    // leave it true.
    if (!attached) {
      attached = true
    }
    // Must run before the observer at the end of this method, which reads this value.
    viewModel.booleanLiveData = ToolbarUtils.getNavigationResult(this)
    setDisableTouch()
    // Only FAILED or ERROR results show a snackbar, using the result's message and an OK action;
    // null results and other statuses are ignored.
    viewModel.dueInvoicesResult.observe(viewLifecycleOwner) {
      if (it != null && (it.status == Status.FAILED
        || it.status == Status.ERROR)
      ) {
        snackBarController.showSnackbar(
          scaffoldState = scaffoldState, it.message!!,
          getString(R.string.ok)
        )
      }
    }
    // Same handling as the due observer, applied to the paid invoice results.
    viewModel.paidInvoicesResult.observe(viewLifecycleOwner) {
      if (it != null && (it.status == Status.FAILED
        || it.status == Status.ERROR)
      ) {
        snackBarController.showSnackbar(
          scaffoldState = scaffoldState,
          it.message!!, getString(R.string.ok)
        )
      }
    }
    // Reads booleanLiveData after it was assigned above; it is null only if getNavigationResult
    // returned null, in which case nothing is observed.
    viewModel.booleanLiveData?.observe(viewLifecycleOwner) {
      // Only a true value re-runs the property event. The view model's reference is then cleared
      // so later reads of booleanLiveData see null. A false value does nothing.
      if (it!!) {
        viewModel.triggerPropertyEvent()
        viewModel.booleanLiveData = null
      }
    }
  }
}
