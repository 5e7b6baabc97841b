/*
 * Refreshes the timeline only for a SUCCESS resource whose data message equals "success" exactly,
 * with matching case; a null resource or any other status or message does nothing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import com.garnolio.icommunity.utils.Status
import resource.Resource

internal class TimelineFragmentDeleteRefresher(private val fragment: TimelineFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>?
        if (resource?.status == Status.SUCCESS && (resource.data as com.garnolio.icommunity.domain.common.Status?)?.message
                .equals("success", ignoreCase = false)
        ) {
            fragment.viewModel.refreshTimeline()
        }
    }
}
