package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each tenant-screen lambda is wrapped once with its own integer key. These names repeat the
 * household-member names but live in a separate package, so they do not clash. Keep the keys
 * unique within this list.
 */
val `lambda-1` = composableLambdaInstance(1693444985, false, InviteTenantViewContent1)
val `lambda-2` = composableLambdaInstance(1307583920, false, InviteTenantViewContent2)
val `lambda-3` = composableLambdaInstance(528981343, false, InviteTenantViewContent3)
val `lambda-4` = composableLambdaInstance(1901147478, false, InviteTenantViewContent4)
val `lambda-5` = composableLambdaInstance(-104343401, false, InviteTenantViewContent5)
val `lambda-6` = composableLambdaInstance(-2109834280, false, InviteTenantViewContent6)
val `lambda-7` = composableLambdaInstance(-98527837, false, InviteTenantViewContent7)
