/*
 * Parses the email check answer: data says whether the email exists and, in partyInformation,
 * gives the party type, the person's first and last names and the party name; every level is
 * nullable, so code reading it must check each step.
 */
package com.garnolio.icommunity.network.response.authentication

import com.google.gson.annotations.SerializedName

data class EmaarCheckEmailResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: EmaarCheckEmailDataResponseModel? = null
)

data class EmaarCheckEmailDataResponseModel(
    @SerializedName("exist")
    var exist: Boolean? = null,
    @SerializedName("party_information")
    var partyInformation: PartyInformationResponseModel? = null
)

data class PartyInformationResponseModel(
    @SerializedName("party_type")
    var partyType: String? = null,
    @SerializedName("person_first_name")
    var personFirstName: String? = null,
    @SerializedName("person_last_name")
    var personLastName: String? = null,
    @SerializedName("party_name")
    var partyName: String? = null
)
