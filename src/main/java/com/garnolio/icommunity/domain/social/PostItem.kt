/*
 * Holds one feed entry as a single mutable Parcelable data class whose properties cover events
 * (dates, going and maybe lists, cost), service requests (category, status, order items, prices,
 * planned dates), a property unit, and link previews (urlPreview, metaData). Every property is
 * either nullable or has a default, so any subset can be filled and the rest left empty. The one
 * method only builds a MetaData from a PageMetaData.
 */
package com.garnolio.icommunity.domain.social

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.Author
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.MetaData
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.ServiceOrder
import metadata.PageMetaData
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostItem(var postRandomID: Int? = null, var postId: String? = null, var postType: String? = null, var referenceId: String? = null,
                    var publicId: String? = null, var reportersList: ArrayList<ReportersItem>? = null, var images: ArrayList<ImagesObject>? = null, var commentsCount: Int = 0,
                    var likes: ArrayList<LikesItem>? = null, var likeCount: Int? = null, var comments: ArrayList<CommentsItem>? = null, var author: Author? = null, var postTitle: String? = null,
                    var postTitleAr: String? = null, var description: String? = null, var likeFlag: Boolean = false, var startDate: String? = null, var location: String? = null
                    , var eventCost: String? = null, var reported: Boolean = false, var eventStatus: String? = null, var endDate: String? = null, var maybe: ArrayList<MaybeItem>? = null
                    , var maybeCount: Int? = null, var going: ArrayList<GoingItem>? = null, var goingCount: Int = 0, var category: String? = null, var status: String? = null, var requestTime: String? = null, var statusLastUpdated: String? = null,
                    var plannedDate: String? = null, var requestMobile: ArrayList<String>? = null, var requestTotalPrice: String? = null, var rate: Int = 0
                    , var unit: PropertyItem? = null, var email: String? = null, var longitude: Double = 0.0, var latitude: Double = 0.0
                    , var postDetailType: String? = null, var timeRange: String? = null, var serviceOrderItems: ArrayList<ServiceOrder>? = null
                    , var category_name: String? = null, var category_name_ar: String? = null, var vendor_images: ImagesObject? = null, val vendorName: String? = null
                    , var requestDate: String? = null, var approved_start_date: String? = null, var approved_end_date: String? = null, var project_id: String? = null
                    , var postTime: String? = null, var eventTime: String? = null, var urlPreview: String? = null, var finalPrice: String? = null, var estimatedPrice: String? = null
                    , var metaData: MetaData? = null) : Parcelable {

    // Copies the seven fields of a PageMetaData positionally into a new MetaData, so the argument
    // order must match MetaData's constructor. It ignores this post's own metaData property and
    // does not assign the result to it.
    fun getMetaData(metaData: PageMetaData) = MetaData(metaData.url,metaData.imageurl,metaData.title,metaData.description,metaData.sitename,metaData.mediatype,metaData.favicon)
}
