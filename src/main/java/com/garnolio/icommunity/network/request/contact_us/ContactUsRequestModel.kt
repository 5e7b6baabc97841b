package com.garnolio.icommunity.network.request.contact_us

import com.google.gson.annotations.SerializedName

/**
 * The body of the contact-us call. [type] tells the request apart (technical support, provider
 * service, registration support, a new community); each screen fills its own fields and Gson
 * leaves the null ones out.
 */
data class ContactUsRequestModel(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("position")
    var position: String? = null,
    @SerializedName("business_type")
    var business_type: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("contact_number")
    var contact_number: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("community_id")
    var community_id: String? = null,
    @SerializedName("community_name")
    var community_name: String? = null,
    @SerializedName("unit_name")
    var unit_name: String? = null,
    @SerializedName("unit_owner")
    var unit_owner: String? = null,
    @SerializedName("description")
    var description: String? = null
)
