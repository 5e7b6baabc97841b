package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

/**
 * Each tenant-screen lambda is held once in its own value. These names repeat the
 * household-member names but live in a separate package, so they do not clash.
 */
val `lambda-1` = InviteTenantViewContent1
val `lambda-2` = InviteTenantViewContent2
val `lambda-3` = InviteTenantViewContent3
val `lambda-4` = InviteTenantViewContent4
val `lambda-5` = InviteTenantViewContent5
val `lambda-6` = InviteTenantViewContent6
val `lambda-7` = InviteTenantViewContent7
