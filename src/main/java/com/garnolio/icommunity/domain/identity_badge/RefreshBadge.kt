/*
 * Pairs a status code, 0 unless set, with one badge item.
 */
package com.garnolio.icommunity.domain.identity_badge


data class RefreshBadge(
    var status_code: Int = 0,
    var badgeItem: IdentityBadgeItem? = null
)
