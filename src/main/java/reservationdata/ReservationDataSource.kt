/*
 * Converts reservation responses into domain models for categories, courts, time slots, schedules
 * and one reservation's details. Units and status are delegated to the injected ResponseMapper.
 * Slots go through toSlot and schedule entries through toScheduleItem, so list and details share
 * one mapping. Missing top-level lists become empty ArrayLists. Each court gets a randomID drawn
 * from 0 until Int.MAX_VALUE / 2, so mapping the same response twice gives different IDs.
 * defaultSelection is true only for the court at selectedIndex, and an out-of-range index selects
 * none.
 */
package reservationdata

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.reservation.categories.Categories
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.icommunity.domain.reservation.courts.CourtSlots
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory
import com.garnolio.icommunity.domain.reservation.courts.CourtsOfCategory
import com.garnolio.icommunity.domain.reservation.schedule.Schedule
import com.garnolio.icommunity.domain.reservation.schedule.ScheduleAuthor
import com.garnolio.icommunity.domain.reservation.schedule.ScheduleDetailsItem
import com.garnolio.icommunity.domain.reservation.schedule_details.ScheduleDetails
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.network.response.common.StatusResponseModel
import com.garnolio.icommunity.network.response.reservation.CategoriesResponseModel
import com.garnolio.icommunity.network.response.reservation.CourtSlotResponseModel
import com.garnolio.icommunity.network.response.reservation.CourtSlotsResponseModel
import com.garnolio.icommunity.network.response.reservation.CourtsOfCategoryResponseModel
import com.garnolio.icommunity.network.response.reservation.ReservationResponseModel
import com.garnolio.icommunity.network.response.reservation.ScheduleDetailsResponseModel
import com.garnolio.icommunity.network.response.reservation.ScheduleResponseModel
import com.garnolio.icommunity.network.response.services.UnitsResponseModel
import com.garnolio.icommunity.utils.Language
import javax.inject.Inject
import kotlin.random.Random

/**
 * Maps the reservation answers, taking the Arabic texts when the app is in Arabic and they are
 * present.
 */
class ReservationDataSource @Inject constructor(
    private val responseMapper: ResponseMapper,
    private val preferenceHelper: PreferenceHelper
) {

    /**
     * Uses the same rule as PublicAreaDataSource: Arabic only when it is selected and non-empty,
     * otherwise the English text, which may be null.
     */
    private fun text(english: String?, arabic: String?): String? =
        if (preferenceHelper.selectedLanguage == Language.ARABIC && !arabic.isNullOrEmpty()) arabic else english

    /**
     * Units and status use the injected mapper instance, while images are mapped through
     * ResponseMapper.toImagesObject called on the class itself.
     */
    fun mapUnits(response: UnitsResponseModel): Units = responseMapper.toUnits(response)

    fun mapStatus(response: StatusResponseModel): Status = responseMapper.toStatus(response)

    /**
     * assetsTitle falls back to an empty string when the chosen text is null, so unlike the other
     * titles it is never null. Example: Arabic selected, assetsTitleAr empty and assetsTitle null
     * gives an empty string.
     */
    fun mapCategories(response: CategoriesResponseModel): Categories =
        Categories(data = response.data?.mapTo(ArrayList()) {
            // Fields with no Arabic counterpart, such as pdfLink, location, contactNumber,
            // maxTimeSlots and id, are copied as they come.
            CategoryData(
                titleName = text(it.title, it.titleAr),
                images = it.images?.let { images -> ResponseMapper.toImagesObject(images) },
                descriptionData = text(it.description, it.descriptionAr),
                pdfLink = it.pdfLink,
                location = it.location,
                contactNumber = it.contactNumber,
                maxTimeSlots = it.maxTimeSlots,
                reservationTCLink = it.reservationTcLink,
                assetsTitle = text(it.assetsTitle, it.assetsTitleAr) ?: "",
                id = it.id
            )
        } ?: ArrayList())

    /** The court at [selectedIndex] in the list is the one selected at first. */
    fun mapCourtsOfCategory(response: CourtsOfCategoryResponseModel, selectedIndex: Int): CourtsOfCategory =
        CourtsOfCategory(data = response.data?.mapIndexedTo(ArrayList()) { index, court ->
            CourtsDetailsOfCategory(
                randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
                id = court.id,
                titleName = text(court.title, court.titleAr),
                defaultSelection = index == selectedIndex
            )
        } ?: ArrayList())

    /**
     * Each slot goes through toSlot, the same mapping used for slots inside a reservation.
     */
    fun mapCourtSlots(response: CourtSlotsResponseModel): CourtSlots =
        CourtSlots(data = response.data?.mapTo(ArrayList()) { toSlot(it) } ?: ArrayList())

    /**
     * A null data list becomes an empty list, so callers get no entries rather than null.
     */
    fun mapSchedule(response: ScheduleResponseModel): Schedule =
        Schedule(data = response.data?.mapTo(ArrayList()) { toScheduleItem(it) } ?: ArrayList())

    /**
     * Unlike mapSchedule, an absent data entry leaves data null here; the message is passed
     * through unchanged.
     */
    fun mapScheduleDetails(response: ScheduleDetailsResponseModel): ScheduleDetails =
        ScheduleDetails(message = response.message, data = response.data?.let { toScheduleItem(it) })

    /**
     * Copies the slot fields one to one without translation, so slots read the same in either
     * language.
     */
    private fun toSlot(slot: CourtSlotResponseModel): CourtSlotsDetails = CourtSlotsDetails(
        id = slot.id,
        startTime = slot.startTime,
        duration = slot.duration,
        cost = slot.cost,
        available = slot.available
    )

    /**
     * The category and asset titles follow the selected language, and the author is reduced to its
     * user name. Slots stay null when absent, and the remaining fields are copied unchanged.
     */
    private fun toScheduleItem(item: ReservationResponseModel): ScheduleDetailsItem = ScheduleDetailsItem(
        categoryTitle = text(item.categoryTitle, item.categoryTitleAr),
        assetTitle = text(item.assetTitle, item.assetTitleAr),
        status = item.status,
        reservationDate = item.reservationDate,
        slots = item.slots?.mapTo(ArrayList()) { toSlot(it) },
        author = item.author?.let { ScheduleAuthor(userName = it.userName) },
        userNote = item.userNote,
        contactNumber = item.contactNumber,
        id = item.id
    )
}
