package com.garnolio.icommunity.network.request

import com.google.gson.annotations.SerializedName

/**
 * The body of the profile update calls: about text, birth date and mobile, the app language, a
 * new password, or the unit to make the member's current one. Each call fills only its own
 * fields; Gson leaves the null ones out.
 */
data class ProfileRequest(
    @SerializedName("about")
    var about: String? = null,
    @SerializedName("dob")
    var dateOfBirth: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("new_pass")
    var new_pass: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null
)
