package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

/**
 * Each tenant-screen lambda is held once in its own value. These names repeat the
 * household-member names but live in a separate package, so they do not clash.
 */
val `lambda-1` = InviteTenantFirstNamePlaceholder
val `lambda-2` = InviteTenantLastNamePlaceholder
val `lambda-3` = InviteTenantEmailPlaceholder
val `lambda-4` = InviteTenantPhonePlaceholder
val `lambda-5` = InviteTenantStartDatePlaceholder
val `lambda-6` = InviteTenantEndDatePlaceholder
val `lambda-7` = InviteTenantInviteButtonLabel
