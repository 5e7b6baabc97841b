package com.garnolio.icommunity.presentation.ui.manage_users.listing

/**
 * What the manage-users listing asks its view model for: load the unit's users, fetch their
 * profile images, remove an invited user (Hide) or extend a tenancy (Show).
 */
sealed class AuthenticationRepositoryImpl {
    object Load : AuthenticationRepositoryImpl()
    object Refresh : AuthenticationRepositoryImpl()
    object Hide : AuthenticationRepositoryImpl()
    object Show : AuthenticationRepositoryImpl()
}
