/*
 * Describes a community member as Gson reads it, nesting the member's properties, contact details
 * and images in their own models. Parcelize generates the Parcel code from the constructor
 * properties, so every nested model must itself be Parcelable for that code to compile,
 * PrimaryIdItemResponseModel included.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberItemResponseModel(
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("_id")
    var _id: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("primary_id")
    var primary_id: PrimaryIdItemResponseModel? = null,
    @SerializedName("properties")
    var properties: PropertiesDataResponseModel? = null,
    @SerializedName("contact_details")
    var contact_details: ContactDetailsDataResponseModel? = null,
    @SerializedName("images")
    var images: ImagesObjectResponseModel? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("community_name")
    var community_name: String? = null,
    @SerializedName("community_id")
    var communityId: String? = null,
    @SerializedName("member_type")
    var memberType: String? = null,
    @SerializedName("member_id")
    var memberId: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null
) : Parcelable
