/*
 * Orders invites so the latest start date comes first.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.listing

import com.garnolio.icommunity.domain.gate_notifications.GateNotification

class InviteStartDateComparator : Comparator<GateNotification> {
    override fun compare(o1: GateNotification, o2: GateNotification): Int {
        // The arguments are swapped to sort in descending order, which also puts null start dates
        // last.
        return compareValues(o2.invitee?.start_date, o1.invitee?.start_date)
    }

}
