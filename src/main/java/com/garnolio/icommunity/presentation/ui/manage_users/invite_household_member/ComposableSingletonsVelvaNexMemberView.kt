package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

/**
 * Each composable lambda is held once in its own value, so callers share one instance.
 */
val `lambda-1` = VelvaNexMemberViewContent1
val `lambda-2` = VelvaNexMemberViewContent2
val `lambda-3` = VelvaNexMemberViewContent3
val `lambda-4` = VelvaNexMemberViewContent4
val `lambda-5` = VelvaNexMemberViewContent5
