/*
 * Reacts to a version-check result for the home timeline. On success it compares the minimum
 * supported and store versions with fixed thresholds. When an update applies, it stores a message
 * in the view model, raises the fragment's update dialog flag and clears the stored response. On
 * failure or error it shows the response message in a snackbar.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import resource.Resource

internal class AppInformationListener(private val fragment: HomeTimelineFragment) : Function1<Resource<AppInformation>?, Unit> {
    override fun invoke(p1: Resource<AppInformation>?) {
        when (p1?.status) {
            Status.SUCCESS -> {
                // Nothing happens unless both version strings are present, so a success with null
                // data or a null appResult is ignored.
                p1?.data?.appResult?.let { appInformation ->
                    appInformation.apply {
                        if (
                            minSupportedAppVersion != null &&
                            currentPlayStoreVersion != null
                        ) {
                            // Unparseable text falls back to a default that still picks a branch:
                            // a minimum of "abc" becomes 417.0, which exceeds 416.0 and forces the
                            // update, while a store version of "abc" becomes 416.0, which the else
                            // branch treats as no update.
                            val minSupportedVersion = minSupportedAppVersion!!.toDoubleOrNull() ?: 417.0
                            val currentPlayStoreVersion = this.currentPlayStoreVersion!!.toDoubleOrNull() ?: 416.0
                            // Example: a minimum of "418" gives 418.0 > 416.0, so the forced
                            // dialog shows with hasLoadedShortcuts set to true. A minimum of "416"
                            // falls through to the store version check.
                            if (minSupportedVersion > 416.0) {
                                fragment.viewModel.hasLoadedShortcuts = true
                                fragment.viewModel.currentSearch = fragment.viewModel.resourceProvider.getString(R.string.update_force_available)
                                fragment.showUpdateDialog.value = true
                                // A null status reaches the else branch below, so a later delivery
                                // of this cleared value does nothing.
                                fragment.viewModel.versionResponse.value = null
                            } else {
                                if (currentPlayStoreVersion != 416.0) {
                                    fragment.viewModel.hasLoadedShortcuts = false
                                    fragment.viewModel.currentSearch = fragment.viewModel.resourceProvider.getString(R.string.update_available)
                                    fragment.showUpdateDialog.value = true
                                    fragment.viewModel.versionResponse.value = null
                                }
                            }
                        }
                    }
                }
            }
            Status.FAILED, Status.ERROR -> {
                fragment.snackBarController.showSnackbar(
                    fragment.scaffoldState,
                    p1?.message!!,
                    fragment.viewModel.resourceProvider.getString(R.string.okay)
                )
            }
            else -> {}
        }
    }
}
