package com.garnolio.icommunity.manager.local

import com.garnolio.icommunity.domain.common.ScheduleItem
import datetime.DateAndTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Works out from a vendor's weekly schedule the days a delivery can be booked on and the time
 * slots of one of those days. A schedule entry's day is the weekday, 0 for Sunday to 6 for
 * Saturday; its startTime is "HH:mm", and interval the length of a slot in minutes.
 */
class DeliveryScheduleManager @Inject constructor(private val dateAndTimeUtils: DateAndTimeUtils) {

    /**
     * Fixed to English so the dates keep Western digits whatever the app's language.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /**
     * The next seven bookable days as "yyyy-MM-dd": days whose weekday has an entry that is not
     * a day off. The first day is today plus the entry's notice (after.days); today itself is
     * left out once its cut-off time has passed.
     */
    fun serviceDeliveryAvailableDates(schedule: List<ScheduleItem>): ArrayList<String> {
        val dates = ArrayList<String>()
        val now = Calendar.getInstance()
        val day = Calendar.getInstance()
        // Looks two weeks ahead at most: with few working weekdays or a long notice, fewer than
        // seven dates come back.
        for (offset in 0 until 14) {
            if (dates.size == 7) break
            // Rebuilt from now on each pass, so a skipped day never shifts the next one.
            day.timeInMillis = now.timeInMillis
            day.add(Calendar.DAY_OF_YEAR, offset)
            val item = itemFor(schedule, day) ?: continue
            // Example: with after.days 2, today's weekday is skipped at offset 0 but allowed a
            // week later at offset 7.
            if (offset < (item.after?.days ?: 0)) continue
            if (offset == 0 && isPast(item.cutOffTime, now)) continue
            dates.add(dayFormat.format(day.time))
        }
        return dates
    }

    /**
     * The time slots of [date] ("yyyy-MM-dd" or a server date) as "HH:mm - HH:mm": numberOfSlots
     * slots from the day's startTime, each interval minutes long. For today, slots that start
     * within the entry's notice (before.hours) are left out. A day with no entry has none.
     */
    fun setDeliveryTimeSlots(schedule: List<ScheduleItem>, date: String): ArrayList<String> {
        val slots = ArrayList<String>()
        val parsed = dateAndTimeUtils.parseDate(date) ?: return slots
        val day = Calendar.getInstance()
        day.time = parsed
        val item = itemFor(schedule, day) ?: return slots
        val length = item.interval ?: item.timeInterval ?: 60
        val slot = Calendar.getInstance()
        slot.time = parsed
        slot.set(Calendar.HOUR_OF_DAY, dateAndTimeUtils.getHour(item.startTime, Locale.ENGLISH))
        slot.set(Calendar.MINUTE, dateAndTimeUtils.getMinute(item.startTime))
        val earliest = Calendar.getInstance()
        // Slots starting before now plus before.hours are dropped, which also drops every slot of
        // a past date.
        earliest.add(Calendar.HOUR_OF_DAY, item.before?.hours ?: 0)
        val clock = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        // Example: startTime "09:00", interval 30 and numberOfSlots 3 give "09:00 - 09:30", "09:30
        // - 10:00" and "10:00 - 10:30".
        repeat(item.numberOfSlots ?: 0) {
            val start = clock.format(slot.time)
            val startsAt = slot.timeInMillis
            // Advanced before the check, so a later slot still starts where a skipped one ended.
            slot.add(Calendar.MINUTE, length)
            if (startsAt >= earliest.timeInMillis) {
                slots.add("$start - ${clock.format(slot.time)}")
            }
        }
        return slots
    }

    /**
     * Calendar counts Sunday as 1 and the schedule as 0. Entries marked dayOff are passed over,
     * and the first other entry for the weekday wins.
     */
    private fun itemFor(schedule: List<ScheduleItem>, day: Calendar): ScheduleItem? =
        schedule.firstOrNull { it.day == day.get(Calendar.DAY_OF_WEEK) - 1 && it.dayOff != true }

    private fun isPast(time: String?, now: Calendar): Boolean {
        if (time.isNullOrBlank()) return false
        val hour = dateAndTimeUtils.getHour(time, Locale.ENGLISH)
        val minute = dateAndTimeUtils.getMinute(time)
        val current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        // The cut-off minute itself counts as past: with "14:00", 14:00 already closes today.
        return current >= hour * 60 + minute
    }
}
