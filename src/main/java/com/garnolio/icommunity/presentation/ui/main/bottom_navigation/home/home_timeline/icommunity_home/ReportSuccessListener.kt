/*
 * On a successful report response, shows a confirmation toast and then clears the view model's
 * report response. Null input or any other status is ignored.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils

internal class ReportSuccessListener(private val fragment: HomeTimelineFragment) :
    Function1<Resource<*>?, Unit> {
    override fun invoke(p1: Resource<*>?) {
        p1?.run {
            if (status == Status.SUCCESS) {
                ToolbarUtils.showToast(
                    fragment.requireActivity(),
                    fragment.viewModel.resourceProvider.getString(R.string.social_report_post_message)
                )
                // Setting the field to null leaves no successful response in it for a later read
                // to act on.
                fragment.viewModel.reportResponse.value = null
            }
        }
    }
}
