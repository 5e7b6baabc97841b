/*
 * Refreshes the timeline after a report call only when the status is SUCCESS and the returned
 * message is exactly "success", matched case-sensitively. A null resource or null data leaves the
 * timeline unchanged.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import com.garnolio.icommunity.utils.Status
import resource.Resource

internal class ReportResultListener(private val fragment: HomeTimelineFragment) :
    Function1<Resource<com.garnolio.icommunity.domain.common.Status>?, Unit> {
    override fun invoke(p1: Resource<com.garnolio.icommunity.domain.common.Status>?) {
        p1?.run {
            if (status == Status.SUCCESS) {
                if (data?.message.equals(other = "success", ignoreCase = false)) {
                    fragment.viewModel.refreshTimeline()
                }
            }
        }
    }
}
