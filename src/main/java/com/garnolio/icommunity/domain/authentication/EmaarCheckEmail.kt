package com.garnolio.icommunity.domain.authentication

/**
 * Whether an email is known to the Emaar customer register, with the party found for it.
 */
data class EmaarCheckEmail(
    var message: String? = null,
    var data: EmaarCheckEmailData? = null
)

/**
 * exist defaults to null, so a missing flag reads as neither true nor false.
 */
data class EmaarCheckEmailData(
    var exist: Boolean? = null,
    var partyInformation: PartyInformation? = null
)

/**
 * partyType is "PERSON" or "ORGANIZATION"; a person has first and last names, an organisation a
 * partyName.
 */
data class PartyInformation(
    var partyType: String? = null,
    var personFirstName: String? = null,
    var personLastName: String? = null,
    var partyName: String? = null
)
