/*
 * Shows the report-post toast when the resource status is SUCCESS, then sets reportResponse to
 * null. A null resource or any other status is ignored.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils

internal class TimelineFragmentReportSuccessToast(private val fragment: TimelineFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>?
        if (resource?.status == Status.SUCCESS) {
            ToolbarUtils.showToast(
                fragment.requireActivity(),
                fragment.viewModel.resourceProvider.getString(R.string.social_report_post_message)
            )
            // After this reset, the next value reaching this handler is null and fails the SUCCESS
            // check.
            fragment.viewModel.reportResponse.value = null
        }
    }
}
