/*
 * A badge answer: a message, a status code that stays 0 unless set, a list of badges and a single
 * badge.
 */
package com.garnolio.icommunity.domain.identity_badge


data class IdentityBadges(
    var message: String? = null,
    var status_code: Int = 0,
    var badgeItems: ArrayList<IdentityBadgeItem>? = null,
    var badgeItem: IdentityBadgeItem? = null
)
