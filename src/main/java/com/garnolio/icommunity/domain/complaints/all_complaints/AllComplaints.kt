package com.garnolio.icommunity.domain.complaints.all_complaints

/**
 * A page of complaints; maxCapacity tells whether more pages can be loaded.
 */
data class AllComplaints(
    var maxCapacity: Boolean? = null,
    var posts: ArrayList<ComplaintsItem>? = null
)
