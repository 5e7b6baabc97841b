package com.garnolio.icommunity.domain.common

/**
 * A community information page (contacts, guidelines, map, support): content.template_url is the
 * address of the page the app shows in a web view.
 */
data class CommunityInfo(
    var content: CommunityInfoContent? = null
)

/**
 * The page of a community information answer.
 */
data class CommunityInfoContent(
    var template_url: String? = null
)
