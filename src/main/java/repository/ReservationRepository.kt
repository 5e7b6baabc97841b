/*
 * Declares the court reservation calls as plain, non-suspend functions returning Flows of
 * Resource. They cover a user's units, categories, the courts of a community, and a court's time
 * slots for a date. They also cover booking, scheduled and past reservations, and one
 * reservation's details or cancellation.
 */
package repository

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.reservation.categories.Categories
import com.garnolio.icommunity.domain.reservation.courts.CourtSlots
import com.garnolio.icommunity.domain.reservation.courts.CourtsOfCategory
import com.garnolio.icommunity.domain.reservation.schedule.Schedule
import com.garnolio.icommunity.domain.reservation.schedule_details.ScheduleDetails
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Court reservations: categories, courts, time slots, booking, the schedule and the history. Each
 * Flow is cold.
 */
interface ReservationRepository {

    fun unitRequest(userId: String): Flow<Resource<Units>>

    fun cancelReservation(reservationId: String): Flow<Resource<Status>>

    fun getReservationDetails(reservationId: String, languageId: String): Flow<Resource<ScheduleDetails>>

    /**
     * communityId is an Int here, while every other ID in this interface is a String.
     */
    fun getCourts(languageId: String, communityId: Int): Flow<Resource<CourtsOfCategory>>

    fun categoriesRequest(): Flow<Resource<Categories>>

    /**
     * Scheduled and past reservations share the Schedule type; only the call differs.
     */
    fun reservationScheduledRequest(): Flow<Resource<Schedule>>

    fun reserve(body: PostReservationRequestBody): Flow<Resource<Status>>

    fun reservationHistoryRequest(): Flow<Resource<Schedule>>

    fun getCourtTimeSlots(date: String, courtId: String): Flow<Resource<CourtSlots>>
}
