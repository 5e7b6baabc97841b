package com.garnolio.icommunity.utils

/** The kinds of party an Emaar account belongs to; the API sends the constant's name. */
enum class PartType {
    /**
     * The API sends the name, so a renamed constant no longer matches its text.
     */
    PERSON,
    ORGANIZATION,
}
