/*
 * Finishes the host activity with a result once a report request succeeds with a confirming
 * payload.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import com.garnolio.icommunity.domain.common.Status

import resource.Resource

import launcher.ActivityLauncher

class ReportResultListener(
    private val fragment: PostDetailsFragment,
): Function1<Resource<Status>?, Unit> {
    override fun invoke(status: Resource<Status>?) {
        // Two Status types meet here: the resource state must be SUCCESS and the payload message
        // must equal exactly "success", case-sensitive.
        if (status?.status == com.garnolio.icommunity.utils.Status.SUCCESS &&
            status.data?.message.equals("success", ignoreCase = false)) {
            ActivityLauncher.finishWithResult(fragment.requireActivity())
        }
    }
}
