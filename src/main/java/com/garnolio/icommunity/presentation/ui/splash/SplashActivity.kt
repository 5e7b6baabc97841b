/*
 * Shows the app logo centered full screen while watching three start-up states from the view
 * model; once one of them picks a destination, it starts that activity with the launching intent's
 * extras and closes. The guest state outranks logged-in, which outranks not-logged-in.
 */
package com.garnolio.icommunity.presentation.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.garnolio.icommunity.presentation.base.BaseActivity
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.public_area.PublicAreaActivity
import com.garnolio.pre.R

/**
 * Shows the logo while SplashViewModel decides where the app starts, then opens that screen and
 * finishes.
 */
class SplashActivity : BaseActivity() {
    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(painter = painterResource(R.drawable.app_logo), contentDescription = null)
            }
            // The three values key the effect below, so a change in any of them cancels the effect
            // and runs it again with the new values.
            val guest = viewModel.guestState.value
            val loggedIn = viewModel.loggedInState.value
            val notLoggedIn = viewModel.notLoggedInState.value
            LaunchedEffect(guest, loggedIn, notLoggedIn) {
                when {
                    // Any guest value except (false, "") wins even when loggedIn is true; e.g.
                    // (true, "") opens the public area. If no branch matches, nothing starts and
                    // the logo stays until a state changes.
                    guest != Pair(false, "") -> open(PublicAreaActivity::class.java)
                    loggedIn -> open(MainActivity::class.java)
                    notLoggedIn -> open(AuthenticationActivity::class.java)
                }
            }
        }
    }

    private fun open(target: Class<*>) {
        // Notification extras are handed on to the next screen.
        startActivity(Intent(this, target).apply { intent.extras?.let { putExtras(it) } })
        finish()
    }
}
