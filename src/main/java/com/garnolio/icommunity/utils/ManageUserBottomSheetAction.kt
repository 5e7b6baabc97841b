package com.garnolio.icommunity.utils

/** The choices of the manage-users bottom sheet: invite a member or a tenant, edit or view a property. */
enum class ManageUserBottomSheetAction {
    /**
     * Invite actions first, property actions after; note the mixed casing of the names.
     */
    INVITE_HOUSEHOLD,
    INVITE_TENANT,
    EditAction,
    ViewDetailsAction,
}
