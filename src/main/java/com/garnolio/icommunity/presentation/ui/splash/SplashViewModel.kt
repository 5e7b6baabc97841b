/*
 * Decides, after a fixed splash delay, which of three destinations the splash screen moves to by
 * setting one of three Compose state holders from the stored guest and login flags. A separate
 * init block registers an auth-state listener that, whenever a user is reported signed in, fetches
 * the Firebase installation ID and stores it in preferences.
 */
package com.garnolio.icommunity.presentation.ui.splash

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.installations.FirebaseInstallations
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.AuthRepository

@HiltViewModel
class SplashViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val repository: AuthRepository
) : ViewModel() {

    val notLoggedInState = mutableStateOf(false)
    val loggedInState = mutableStateOf(false)
    /**
     * The first value is whether to show the home screen; the second is the stored public area
     * URL, or an empty string when none is saved.
     */
    val guestState = mutableStateOf(Pair(false, ""))

    init {
        repository.onAuthStateChanged { user ->
            if (user) {
                // The ID arrives asynchronously, and only a success listener is attached, so
                // nothing is stored if the lookup fails.
                FirebaseInstallations.getInstance().id.addOnSuccessListener {
                    preferenceHelper.setFirebaseInstallationID(it)
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            // The 2.5-second wait runs in viewModelScope, so it is cancelled if the ViewModel is
            // cleared before a destination is chosen.
            delay(2500)
            // Guest status is checked first, so a guest flag wins even when isLoggedIn is also
            // set.
            val isGuestUserLogIn = preferenceHelper.isGuestUserLoggIn
            if (isGuestUserLogIn) {
                val isHomeScreenToShow = when (FlavorParams.APP_ID) {
                    ApplicationID.AlmazaBay.appID, ApplicationID.SomaBay.appID -> {
                        false
                    }
                    else -> {
                        false
                    }
                }
                guestState.value = Pair(
                    first = isHomeScreenToShow,
                    second = preferenceHelper.getPublicAreaUrl().orEmpty()
                )
            } else if (preferenceHelper.isLoggedIn) {
                loggedInState.value = true
            } else if (!preferenceHelper.isLoggedIn) {
                notLoggedInState.value = true
            }
        }

    }
}
