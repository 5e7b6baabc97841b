/*
 * Bottom sheet that lists the user's communities and acts on a tapped item according to its status
 * string. onCreateView inflates the binding and attaches the view model. onViewCreated then builds
 * the list adapter and observes two LiveData streams. switchResult drives the loading overlay,
 * dismissal and a MainActivity restart, while isLoading opens ManagePropertiesActivity, gated by a
 * verification check for one app ID. The binding is dereferenced with !! after onCreateView, so
 * that call must come first, and ConfirmDialog is kept as a shared static instance created on
 * first use.
 */
package com.garnolio.icommunity.presentation.ui.main.community.communitySwitch

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.manage_properties.ManagePropertiesActivity
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import app.databinding.CommunitySwitchBaseBinding
import app.dialog.ConfirmDialog
import app.dialog.DialogClickCallback
import launcher.ActivityLauncher
import ui.BaseBottomSheetFragment
import ui.CommunityListAdapter
import utils.CommunityItemAction
import oh.ToolbarUtils as ViewUtils

/**
 * Implements DialogClickCallback because each ConfirmDialog shown here passes this fragment as its
 * callback, so that dialog's button presses arrive in onPositive and onNegative.
 */
class CommunitySwitchFragment : BaseBottomSheetFragment(), DialogClickCallback {
    /**
     * Null until onCreateView inflates it.
     */
    private var binding: CommunitySwitchBaseBinding? = null
    /**
     * Built in onViewCreated; onResume uses a safe call, so it does nothing while this is still
     * null.
     */
    private var adapter: CommunityListAdapter? = null
    private val viewModel: CommunitySwitchViewModel by viewModels()

    /**
     * Both dialogs here are shown with button number 1, so either button only dismisses them;
     * other numbers are ignored.
     */
    override fun onPositive(dialog: Dialog, buttonNumber: Int) {
        when (buttonNumber) {
            1 -> dialog.dismiss()
        }
    }

    override fun onNegative(dialog: Dialog, buttonNumber: Int) {
        when (buttonNumber) {
            1 -> dialog.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        ViewUtils.hideKeyboard(this)
        binding = CommunitySwitchBaseBinding.inflate(layoutInflater)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        adapter?.apply {
            // The list is resubmitted only when sizes differ, e.g. 3 shown and 4 stored; a
            // same-size list with changed contents is not resubmitted.
            val list = viewModel.preferenceHelper.myCommunities as ArrayList<CommunityItem>
            if (currentList.size != list.size) submitList(list)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewUtils.applyStatusBarPadding(binding!!.coordinatorLayout, 1.6f)
        adapter = CommunityListAdapter(
            CommunityItemAction<CommunityItem> {
                // "0" saves the id and goes to community verification, "1" switches communities,
                // and "2" shows an access-denied notice; with emaarFirstLogin set, "0" and "1" go
                // to account setup instead. Any other status does nothing.
                when (it.status) {
                    "0" -> {
                        dismiss()
                        // community_id!! throws if the tapped item has no id.
                        viewModel.preferenceHelper.saveSelectedCommunityId(it.community_id!!)
                        if (viewModel.preferenceHelper.emaarFirstLogin) {
                            findNavController().navigate(R.id.accountSetupFragment)
                            dismiss()
                        } else {
                            findNavController().navigate(R.id.navigation_verify_community)
                        }
                    }

                    "1" -> {
                        if (viewModel.preferenceHelper.emaarFirstLogin) {
                            findNavController().navigate(R.id.accountSetupFragment)
                            dismiss()
                        } else {
                            // The outcome is delivered asynchronously through the switchResult
                            // observer below.
                            viewModel.switchCommunity(it.community_id!!)
                        }
                    }

                    "2" -> {

                        // Reuses the shared instance if one already exists; the positional 1 and
                        // this callback make its buttons land in onPositive or onNegative.
                        if (ConfirmDialog.instance == null) {
                            ConfirmDialog.instance = ConfirmDialog()
                        }
                        ConfirmDialog.instance?.show(
                            viewModel.resourceProvider.getString(R.string.access_denied),
                            viewModel.resourceProvider.getString(R.string.requests_financial_blocked_text),
                            null,
                            viewModel.resourceProvider.getString(R.string.okay),
                            "",
                            requireContext(),
                            1,
                            true,
                            this,
                            false,
                            true,
                        )
                    }
                }
            },
            preferenceHelper = viewModel.preferenceHelper
        )
        binding!!.recyclerView.adapter = adapter
        // A null resource or status matches the null branch and is ignored.
        viewModel.switchResult.observe(viewLifecycleOwner) { resource ->
            when (resource?.status) {

                Status.LOADING -> {
                    ViewUtils.hideKeyboard(this)
                    ViewUtils.showLoading(this)
                    // Blocks dismissing the sheet mid-switch; the success and error branches turn
                    // it back on.
                    isCancelable = false
                }

                Status.SUCCESS -> {
                    ViewUtils.hideLoading(this)
                    dismiss()
                    // Relaunches MainActivity with task-clearing flags; the cast fails if the host
                    // activity is not MainActivity.
                    ActivityLauncher.launchActivityWithTaskFlags(activity as MainActivity, MainActivity::class.java, clearTask = true)
                    isCancelable = true
                }

                null -> {}

                else -> {

                    // Every status other than LOADING, SUCCESS or null is handled as an error,
                    // shown as a toast with the resource message.
                    requireContext().apply {
                        ViewUtils.showToast(this, resource!!.message)
                        ViewUtils.hideLoading(this@CommunitySwitchFragment)
                        isCancelable = true
                    }
                }
            }

        }

        // Only true emissions act; false is ignored.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it)
                if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
                    val isVerified =
                        viewModel.preferenceHelper.myCommunities?.firstOrNull {
                            it?.community_id == viewModel.preferenceHelper.getCommunityId()
                        }?.verified_id.let { it == 1 }
                    // An unverified community gets the validation dialog instead of the properties
                    // screen.
                    if (!isVerified) {
                        if (ConfirmDialog.instance == null) {
                            ConfirmDialog.instance = ConfirmDialog()
                        }
                        ConfirmDialog.instance?.show(
                            viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_title),
                            viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_message),
                            null,
                            viewModel.resourceProvider.getString(R.string.okay),
                            viewModel.resourceProvider.getString(R.string.cancel),
                            requireContext(),
                            1,
                            true,
                            this,
                            false,
                            true,
                        )

                    } else {
                        ActivityLauncher.openActivity(
                            requireActivity(), ManagePropertiesActivity::class.java,
                            bundleOf(
                                "Manage properties" to
                                        "Manage properties"
                            )
                        )
                    }

                } else {
                    // Apps with other IDs open ManagePropertiesActivity directly, passing the same
                    // bundle.
                    ActivityLauncher.openActivity(
                        requireActivity(), ManagePropertiesActivity::class.java,
                        bundleOf(
                            "Manage properties" to
                                    "Manage properties"
                        )
                    )
                }
        }
    }
}
