/*
 * Backs a bottom sheet driven by ManageUserBottomSheetViewModel and turns the actions it emits
 * into navigation. onCreateView inflates the data-bound layout and gives it the view model and the
 * view lifecycle. onViewCreated then sizes the sheet and observes actionEvents. INVITE_HOUSEHOLD
 * goes to ToPropertyEdit and INVITE_TENANT goes to ToPropertyDetails, each with the selected item.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.utils.ManageUserBottomSheetAction
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ManageUserBaseBinding
import directions.ToPropertyDetails
import directions.ToPropertyEdit
import androidx.navigation.fragment.findNavController
import oh.ToolbarUtils

@AndroidEntryPoint
class ManageUserBottomSheetFragment : BaseFragment() {

    /**
     * Set in onCreateView and then used through !!, so onViewCreated relies on running after it,
     * which the fragment lifecycle ensures.
     */
    private var binding: ManageUserBaseBinding? = null
    private val viewModel: ManageUserBottomSheetViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ToolbarUtils.setupFragment(this)
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_manage_user_bottom_sheet, null, false
        )
        // Ties the layout's bound observables to the view's lifecycle, so binding updates stop
        // once the view is destroyed.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ToolbarUtils.setSheetHeightRatio(binding!!.coordinatorLayout, 2.1f)
        // Observing with viewLifecycleOwner removes the observer together with the view, so a
        // re-created view does not stack observers.
        viewModel.actionEvents.observe(viewLifecycleOwner) {
            when (it) {
                ManageUserBottomSheetAction.INVITE_HOUSEHOLD -> {
                    // Both branches need selectedItem to be set and to hold a PropertyItem: a null
                    // value throws at !!, and any other type fails the cast.
                    findNavController()
                        .navigate(
                            ToPropertyEdit(
                                viewModel.selectedItem.value!! as PropertyItem
                            )
                        )
                }
                ManageUserBottomSheetAction.INVITE_TENANT -> {
                    findNavController()
                        .navigate(
                            ToPropertyDetails(
                                viewModel.selectedItem.value!! as PropertyItem
                            )
                        )
                }
                else -> {}
            }
            // Runs after either navigation, so the sheet closes whichever action was chosen.
            // (the graph's two actions pop the sheet: popUpTo it, inclusive)
        }
    }
}
