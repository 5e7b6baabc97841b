/*
 * On a successful report result, shows a confirmation toast and records the current user, taken
 * from stored preferences, as a reporter of the selected post. A null or unsuccessful result does
 * nothing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import com.garnolio.icommunity.domain.social.ReportersItem
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import resource.Resource

import oh.ToolbarUtils

class ReportPostListener(
    private val fragment: PostDetailsFragment,
) : Function1<Resource<*>?, Unit> {

    override fun invoke(result: Resource<*>?) {
        if (result?.status == Status.SUCCESS) {
            ToolbarUtils.showToast(fragment.requireActivity(),
                fragment.viewModel.resourceProvider.getString(R.string.social_report_post_message))
            // Appends to the existing list in place; if reportersList is null, nothing is
            // recorded.
            fragment.viewModel.selectedPostItem.value.reportersList?.add(ReportersItem(
                userId = fragment.viewModel.preferenceHelper.userId,
                username = fragment.viewModel.preferenceHelper.userName,
                email = fragment.viewModel.preferenceHelper.userEmail
            ))
        }
    }
}
