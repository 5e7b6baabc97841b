/*
 * Turns the services answers of the network layer into the domain objects the screens use. A
 * catalogue answer goes through toServices, which maps each entry with toServicesItem; an orders
 * answer goes through toOpenAndCloseServices, which maps each post with toPost; units and status
 * answers are passed on to the shared ResponseMapper. The only state read is the selected language
 * in preferenceHelper, checked by text() at each call, so a language change affects only answers
 * mapped after it. Mapping the same answer twice gives items with different randomID values.
 */
package servicesdata

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.common.Author
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.ScheduleItem
import com.garnolio.icommunity.domain.common.ScheduleTime
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.service.AttachedDocument
import com.garnolio.icommunity.domain.service.Services
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.service.Vendor
import com.garnolio.icommunity.domain.service.open_close.Item
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.network.response.common.StatusResponseModel
import com.garnolio.icommunity.network.response.services.OpenAndClosePostResponseModel
import com.garnolio.icommunity.network.response.services.OpenAndCloseServicesResponseModel
import com.garnolio.icommunity.network.response.services.ServicesItemResponseModel
import com.garnolio.icommunity.network.response.services.ServicesResponseModel
import com.garnolio.icommunity.network.response.services.UnitsResponseModel
import com.garnolio.icommunity.utils.Language
import javax.inject.Inject
import kotlin.random.Random

/**
 * Maps the services answers: the catalogue, the units and the open and closed orders. Vendor
 * texts and terms are taken in Arabic when the app is in Arabic and they are present.
 */
class ServiceCatalog @Inject constructor(
    private val responseMapper: ResponseMapper,
    private val preferenceHelper: PreferenceHelper
) {

    /**
     * Picks the Arabic text only when the app language is Arabic and arabic is neither null nor
     * empty, else the English one, which may itself be null. For example, with Arabic selected,
     * english "Gym" and arabic "" give "Gym"; with English selected the Arabic text is never used.
     */
    private fun text(english: String?, arabic: String?): String? =
        if (preferenceHelper.selectedLanguage == Language.ARABIC && !arabic.isNullOrEmpty()) arabic else english

    /**
     * Units are mapped wholly by the shared ResponseMapper; nothing here localises them.
     */
    fun toUnits(response: UnitsResponseModel): Units = responseMapper.toUnits(response)

    fun toStatus(response: StatusResponseModel): Status = responseMapper.toStatus(response)

    /**
     * A null services list stays null rather than becoming empty; otherwise each entry is mapped
     * in order into a new ArrayList, each with its own randomID.
     */
    fun toServices(response: ServicesResponseModel): Services =
        Services(services = response.services?.mapTo(ArrayList()) { toServicesItem(it) })

    /**
     * randomID is drawn anew on every call from 0 up to but not including Int.MAX_VALUE / 2, that
     * is 0 to 1073741822, so it is never negative. title and titleAr keep the raw values, while
     * titleName, description and terms hold the text chosen by text().
     */
    fun toServicesItem(item: ServicesItemResponseModel): ServicesItem = ServicesItem(
        randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
        id = item.id,
        externalId = item.externalId,
        type = item.type,
        code = item.code,
        title = item.title,
        titleAr = item.titleAr,
        titleName = text(item.title, item.titleAr),
        description = text(item.description, item.descriptionAr),
        images = item.images?.let { ResponseMapper.toImagesObject(it) },
        vendor = item.vendor?.let {
            // Built only when the answer has a vendor; its name and description are localised the
            // same way as the item's own texts.
            Vendor(
                name = text(it.name, it.name_ar),
                description = text(it.description, it.description_ar),
                images = it.images?.let { images -> ResponseMapper.toImagesObject(images) }
            )
        },
        cost = item.cost,
        warranty = item.warranty,
        creditCardDelivery = item.creditCardDelivery,
        schedule = item.schedule?.mapTo(ArrayList()) {
            // One ScheduleItem per schedule entry; before and after become ScheduleTime values
            // only when the answer carries them, and stay null otherwise.
            ScheduleItem(
                startTime = it.startTime,
                before = it.beforeResponseModel?.let { time -> ScheduleTime(hours = time.hours, days = time.days) },
                numberOfSlots = it.numberOfSlots,
                dayOff = it.dayOff,
                cutOffTime = it.cutOffTime,
                id = it.id,
                after = it.afterResponseModel?.let { time -> ScheduleTime(hours = time.hours, days = time.days) },
                interval = it.timeInterval,
                day = it.day,
                timeInterval = it.timeInterval
            )
        },
        terms = text(item.terms, item.termsAr),
        imageMandatory = item.imageMandatory,
        attachedDocuments = item.attachedDocuments?.mapTo(ArrayList()) { AttachedDocument(name = it.name, url = it.url) }
    )

    /**
     * maxCapacity is copied as is; a null posts list stays null, and each present post is mapped
     * in order by toPost.
     */
    fun toOpenAndCloseServices(response: OpenAndCloseServicesResponseModel): OpenAndCloseServices =
        OpenAndCloseServices(maxCapacity = response.maxCapacity, posts = response.posts?.mapTo(ArrayList()) { toPost(it) })

    /**
     * Copies each field of an order post one for one, mapping nested lists and objects only when
     * present. categoryNameAr falls back to categoryName only when it is null, so an empty Arabic
     * name is kept; unlike the catalogue texts, this choice does not depend on the selected
     * language.
     */
    private fun toPost(post: OpenAndClosePostResponseModel): OpenAndCloseServicePostsItem = OpenAndCloseServicePostsItem(
        randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
        categoryName = post.categoryName,
        categoryNameAr = post.categoryNameAr ?: post.categoryName,
        description = post.description,
        commId = post.commId,
        title = post.title,
        titleAr = post.titleAr,
        seen = post.seen,
        commName = post.commName,
        requestTime = post.requestTime,
        categoryId = post.categoryId,
        timeRange = post.timeRange,
        rate = post.rate,
        V = post.v,
        postStatus = post.postStatus,
        paymentMethod = post.paymentMethod,
        ts = post.ts,
        images = post.images?.mapTo(ArrayList()) { ResponseMapper.toImagesObject(it) },
        comments = post.comments?.mapTo(ArrayList()) {
            // Comment images are converted by ResponseMapper only when the comment has them.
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
        author = post.author?.let {
            Author(
                userId = it.userId,
                adminId = it.adminId,
                username = it.username,
                email = it.email,
                memberType = it.memberType,
                mobile = it.mobile
            )
        },
        priority = post.priority,
        statusLastUpdated = post.statusLastUpdated,
        unit = post.unit?.let { ResponseMapper.toPropertyItem(it) },
        commentsCount = post.commentsCount,
        pType = post.pType,
        id = post.id,
        category = post.category,
        items = post.items?.mapTo(ArrayList()) { Item(quantity = it.quantity, price = it.price, name = it.name, itemId = it.id) },
        status = post.status,
        latitude = post.latitude,
        email = post.email,
        longitude = post.longitude,
        vendorImages = post.vendorImages?.let { ResponseMapper.toImagesObject(it) },
        alternativeUserName = post.alternativeUserName,
        alternativeMobileNumber = post.alternativeMobileNumber,
        vendorName = post.vendorName,
        finalPrice = post.finalPrice,
        estimatedPrice = post.estimatedPrice,
        code = post.code,
        type = post.type,
        start_date = post.startDate,
        end_date = post.endDate,
        approved_start_date = post.approvedStartDate,
        approved_end_date = post.approvedEndDate,
        plannedDate = post.plannedDate
    )
}
