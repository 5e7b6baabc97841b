package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each composable lambda is wrapped once with its own integer key. Keep the keys distinct within
 * this list so the instances are not confused with one another.
 */
val `lambda-1` = composableLambdaInstance(1632204268, false, VelvaNexMemberViewContent1)
val `lambda-2` = composableLambdaInstance(-1199234539, false, VelvaNexMemberViewContent2)
val `lambda-3` = composableLambdaInstance(-678093882, false, VelvaNexMemberViewContent3)
val `lambda-4` = composableLambdaInstance(-1065156049, false, VelvaNexMemberViewContent4)
val `lambda-5` = composableLambdaInstance(1542910392, false, VelvaNexMemberViewContent5)
