package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

/**
 * Each composable lambda is held once in its own value, so callers share one instance.
 */
val `lambda-1` = InviteHouseholdMemberViewContent1
val `lambda-2` = InviteHouseholdMemberViewContent2
val `lambda-3` = InviteHouseholdMemberViewContent3
val `lambda-4` = InviteHouseholdMemberViewContent4
val `lambda-5` = InviteHouseholdMemberViewContent5
