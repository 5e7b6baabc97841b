/*
 * Gson reads the list of reservations into ScheduleResponseModel; the same
 * ReservationResponseModel also fills ScheduleDetailsResponseModel for a single reservation, and
 * its slots reuse CourtSlotResponseModel from the court slots response.
 */
package com.garnolio.icommunity.network.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * The user's upcoming or past reservations.
 */
data class ScheduleResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<ReservationResponseModel>? = null
)

/**
 * One reservation; reservation_date is "yyyy-MM-dd".
 */
data class ReservationResponseModel(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("category_title")
    var categoryTitle: String? = null,
    @SerializedName("category_title_ar")
    var categoryTitleAr: String? = null,
    @SerializedName("asset_title")
    var assetTitle: String? = null,
    @SerializedName("asset_title_ar")
    var assetTitleAr: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("reservation_date")
    var reservationDate: String? = null,
    @SerializedName("slots")
    var slots: ArrayList<CourtSlotResponseModel>? = null,
    @SerializedName("author")
    var author: ReservationAuthorResponseModel? = null,
    @SerializedName("user_note")
    var userNote: String? = null,
    @SerializedName("contact_number")
    var contactNumber: String? = null
)

/**
 * The author of a reservation carries only a user_name, read into userName; when the key is
 * missing it stays null.
 */
data class ReservationAuthorResponseModel(
    @SerializedName("user_name")
    var userName: String? = null
)
