/*
 * Parses an answer made of a message and a data list of client entries, each giving a client code,
 * a client name and a mobile phone number, all read as text.
 */
package com.garnolio.icommunity.network.response.authentication

import com.google.gson.annotations.SerializedName

data class DorraCheckIdResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<DorraCheckIdInformationResponseModel>? = null
)

data class DorraCheckIdInformationResponseModel(
    @SerializedName("client_code")
    var clientCode: String? = null,
    @SerializedName("client_name")
    var clientName: String? = null,
    @SerializedName("mob_phone")
    var mobPhone: String? = null
)
