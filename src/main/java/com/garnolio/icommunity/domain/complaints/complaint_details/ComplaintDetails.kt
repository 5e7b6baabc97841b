package com.garnolio.icommunity.domain.complaints.complaint_details

import com.garnolio.icommunity.domain.complaints.all_complaints.ComplaintsItem

/**
 * One complaint with its details.
 */
data class ComplaintDetails(
    var post: ComplaintsItem? = null
)
