/*
 * Defines reusable composable slot contents for the login screen: a background image, a
 * placeholder and leading icon for the email field and for the password field, and the sign-in
 * button label. Each one is a top-level val, so one lambda instance is shared by every caller.
 * Text comes from string resources, so it follows the app locale.
 */
package com.garnolio.icommunity.presentation.ui.authentication.login

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.PlaceholderTextColor
import theme.SignInTextColor

/**
 * The AnimatedVisibilityScope receiver means this can only be called inside AnimatedVisibility
 * content. Crop fills the screen and trims any overflow, and an alpha of 0.9 lets the content
 * behind show through slightly.
 */
val loginBackground: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(painter = painterResource(id = R.drawable.login_background),
        contentDescription = "login background",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
        alpha = 0.9f
    )
}

/**
 * Uses the overline style and a placeholder color so the hint looks different from the text the
 * user enters.
 */
val emailPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.email_placeholder), color = PlaceholderTextColor,
        style = MaterialTheme.typography.overline
    )
}

val emailIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Email, contentDescription = "email leading icon")
}

val passwordPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.password_placeholder), color = PlaceholderTextColor,
        style = MaterialTheme.typography.overline
    )
}

val passwordIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Lock, contentDescription = "password leading icon")
}

/**
 * The RowScope receiver matches the content slot of a Button, and the 8.dp padding adds space
 * between the label and the button edges.
 */
val signInButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.sign_in), modifier = Modifier.padding(8.dp),
        color = SignInTextColor,
        style = MaterialTheme.typography.button
    )
}
