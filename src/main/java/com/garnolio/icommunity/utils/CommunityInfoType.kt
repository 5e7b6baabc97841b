package com.garnolio.icommunity.utils

/** The community information pages a resident can open; [value] is the type the API takes. */
enum class CommunityInfoType(val value: String) {
    /**
     * The constant names and API values differ: PHONE_DIRECTORY is sent as "contacts".
     */
    PHONE_DIRECTORY("contacts"),
    COMMUNITY_GUIDELINES("guidelines"),
    MAP("map"),
}
