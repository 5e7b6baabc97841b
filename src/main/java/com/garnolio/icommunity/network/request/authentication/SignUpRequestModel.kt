package com.garnolio.icommunity.network.request.authentication

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The body of the register, add-unit and add-community calls. The register screens pass it on to
 * the next screen as the "signUpRequest" argument, each filling its own fields; Gson leaves the
 * null ones out.
 */
@Parcelize
data class SignUpRequestModel(
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("date_of_birth")
    var dateOfBirth: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("app_version")
    var appVersion: String? = null,
    @SerializedName("app_id")
    var appId: String? = null,
    @SerializedName("device_token")
    var deviceToken: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("member_id")
    var member_id: String? = null,
    @SerializedName("account_id")
    var accountId: String? = null,
    @SerializedName("account_number")
    var accountNumber: String? = null,
    @SerializedName("community_id")
    var communityId: String? = null,
    @SerializedName("community_name")
    var communityName: String? = null,
    @SerializedName("district_id")
    var districtId: String? = null,
    @SerializedName("district_name")
    var districtName: String? = null,
    @SerializedName("unit")
    var unit: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("unit_name")
    var unitName: String? = null,
    @SerializedName("unit_number")
    var unitNumber: String? = null
) : Parcelable
