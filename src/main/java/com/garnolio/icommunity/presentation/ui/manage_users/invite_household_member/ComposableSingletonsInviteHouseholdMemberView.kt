package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

/**
 * Each composable lambda is held once in its own value, so callers share one instance.
 */
val `lambda-1` = InviteHouseholdMemberFirstNamePlaceholder
val `lambda-2` = InviteHouseholdMemberLastNamePlaceholder
val `lambda-3` = InviteHouseholdMemberEmailPlaceholder
val `lambda-4` = InviteHouseholdMemberPhonePlaceholder
/**
 * Unlike the four placeholders, this lambda needs a RowScope receiver, so it only fits a row-based
 * slot.
 */
val `lambda-5` = InviteHouseholdMemberInviteButtonLabel
