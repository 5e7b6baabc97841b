/*
 * Turns the complaints API answers into domain models. Status and unit answers go to the shared
 * ResponseMapper. Listings and details share toComplaint, which copies each post field by field
 * and maps its nested images, comments, author and unit. Absent lists and objects stay null rather
 * than becoming empty, and every list built here is an ArrayList.
 */
package complaintsremote

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.common.Author
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.complaints.all_complaints.AllComplaints
import com.garnolio.icommunity.domain.complaints.all_complaints.ComplaintsItem
import com.garnolio.icommunity.domain.complaints.categories.ComplaintsCategories
import com.garnolio.icommunity.domain.complaints.categories.ComplaintsCategoriesItems
import com.garnolio.icommunity.domain.complaints.complaint_details.ComplaintDetails
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.network.response.common.StatusResponseModel
import com.garnolio.icommunity.network.response.complaints.AllComplaintsResponseModel
import com.garnolio.icommunity.network.response.complaints.ComplaintDetailsResponseModel
import com.garnolio.icommunity.network.response.complaints.ComplaintResponseModel
import com.garnolio.icommunity.network.response.complaints.ComplaintsCategoriesResponseModel
import com.garnolio.icommunity.network.response.services.UnitsResponseModel
import javax.inject.Inject
import kotlin.random.Random

/**
 * Maps the complaints answers to their domain models.
 */
class ComplaintsRemoteDataSource @Inject constructor(private val responseMapper: ResponseMapper) {

    /**
     * Delegates wholly to ResponseMapper, as toUnits does.
     */
    fun toStatus(response: StatusResponseModel): Status = responseMapper.toStatus(response)

    fun toUnits(response: UnitsResponseModel): Units = responseMapper.toUnits(response)

    /**
     * maxCapacity is copied as is; a null posts list gives null posts, while an empty one gives an
     * empty ArrayList.
     */
    fun toAllComplaints(response: AllComplaintsResponseModel): AllComplaints =
        AllComplaints(maxCapacity = response.maxCapacity, posts = response.posts?.mapTo(ArrayList()) { toComplaint(it) })

    /**
     * A null post yields details whose post is null, not an error.
     */
    fun toComplaintDetails(response: ComplaintDetailsResponseModel): ComplaintDetails =
        ComplaintDetails(post = response.post?.let { toComplaint(it) })

    /**
     * Each category keeps its id, titles and delivery flag; its images go through
     * ResponseMapper.toImagesObject only when present.
     */
    fun toComplaintsCategories(response: ComplaintsCategoriesResponseModel): ComplaintsCategories =
        ComplaintsCategories(categories = response.categories?.mapTo(ArrayList()) {
            ComplaintsCategoriesItems(
                id = it.id,
                title = it.title,
                titleAr = it.titleAr,
                images = it.images?.let { images -> ResponseMapper.toImagesObject(images) },
                unitDeliveryFlag = it.unitDeliveryFlag
            )
        })

    /**
     * randomID is drawn afresh on each call from 0 to 1,073,741,822, since Int.MAX_VALUE / 2 is
     * 1,073,741,823 and the upper bound is exclusive. It does not come from the answer: mapping
     * the same post twice gives two different values, and two posts can draw the same one.
     */
    private fun toComplaint(item: ComplaintResponseModel): ComplaintsItem = ComplaintsItem(
        randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
        categoryAr = item.categoryAr,
        description = item.description,
        commId = item.commId,
        title = item.title,
        seen = item.seen,
        commName = item.commName,
        requestTime = item.requestTime,
        categoryId = item.categoryId,
        timeRange = item.timeRange,
        rate = item.rate,
        V = item.v,
        postStatus = item.postStatus,
        paymentMethod = item.paymentMethod,
        ts = item.ts,
        images = item.images?.mapTo(ArrayList()) { ResponseMapper.toImagesObject(it) },
        comments = item.comments?.mapTo(ArrayList()) {
            // Each comment is copied field for field; its images object is mapped only when
            // present.
            CommentsItem(
                id = it.id,
                user_id = it.user_id,
                user_email = it.user_email,
                comment = it.comment,
                userName = it.userName,
                index = it.index,
                memberType = it.memberType,
                imagesObject = it.imagesObject?.let { images -> ResponseMapper.toImagesObject(images) }
            )
        },
        author = item.author?.let {
            // The six author fields are copied unchanged; a null author stays null.
            Author(
                userId = it.userId,
                adminId = it.adminId,
                username = it.username,
                email = it.email,
                memberType = it.memberType,
                mobile = it.mobile
            )
        },
        priority = item.priority,
        statusLastUpdated = item.statusLastUpdated,
        unit = item.unit?.let { ResponseMapper.toPropertyItem(it) },
        commentsCount = item.commentsCount,
        pType = item.pType,
        id = item.id,
        category = item.category,
        status = item.status,
        latitude = item.latitude,
        email = item.email,
        longitude = item.longitude,
        code = item.code,
        type = item.type
    )
}
