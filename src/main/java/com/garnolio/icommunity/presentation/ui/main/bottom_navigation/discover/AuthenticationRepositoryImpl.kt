package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.discover

/**
 * What the discover tab asks its view model to load: the "inside" categories and deals (Hide) or
 * the outer ones (Show).
 */
sealed class AuthenticationRepositoryImpl {
    /**
     * Singletons with no data. The variant alone decides which categories are loaded.
     */
    object Hide : AuthenticationRepositoryImpl()
    object Show : AuthenticationRepositoryImpl()
}
