package com.garnolio.icommunity.utils

/** The outcomes of a registration; [value] is the message the API sends back with success. */
enum class RegisterResponseType(val value: String) {
    /**
     * value is the API's message word for word, spaces and lower case included.
     */
    ADDED("temp user added"),
    EXIST("user exists"),
    MATCHED("user matched"),
    CONFIRMATION("need confirmation"),
}
