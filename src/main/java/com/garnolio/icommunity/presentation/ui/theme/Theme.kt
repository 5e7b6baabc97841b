/*
 * Wraps screens in the app's Material theme: a fixed light colour set, shared shapes, and English
 * or Arabic text styles chosen by language. Both overloads place a full-screen background box and
 * layer children inside it, with later ones drawn on top: the screen content first, then a loading
 * spinner, then a connectivity indicator. The overload that takes a ScaffoldState also adds a
 * snackbar, anchored at the bottom centre, that shows messages from that scaffold's host state.
 */
package com.garnolio.icommunity.presentation.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppColors
import app.ui.typography.AppSpacing
import app.ui.typography.AppTypography
import com.garnolio.icommunity.presentation.components.CircularIndeterminateProgressBar
import com.garnolio.icommunity.presentation.components.network_state.ConnectivityStatus
import com.garnolio.icommunity.presentation.components.snackbar.DefaultSnackBar
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status

/**
 * Light Material palette mapped one-to-one from AppColors; both theme overloads use it, so every
 * themed screen shares the same colours.
 */
val ICommunityColors = lightColors(
    primary = AppColors.Primary,
    primaryVariant = AppColors.PrimaryVariant,
    secondary = AppColors.Secondary,
    secondaryVariant = AppColors.SecondaryVariant,
    background = AppColors.Background,
    surface = AppColors.Surface,
    error = AppColors.Error,
    onPrimary = AppColors.OnPrimary,
    onSecondary = AppColors.OnSecondary,
    onBackground = AppColors.OnBackground,
    onSurface = AppColors.OnSurface,
    onError = AppColors.OnError,
)

@Composable
fun ICommunityTheme(
    language: Language = Language.ENGLISH,
    status: Status? = null,
    scaffoldState: ScaffoldState,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = ICommunityColors,
        shapes = AppSpacing.spacing,
        typography =
        if (language == Language.ENGLISH) AppTypography.englishTextStyles
        else AppTypography.arabicTextStyles
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(AppColors.ScreenBackground)) {
            content()
            // The spinner shows only while status is LOADING; a null status, the default, hides
            // it.
            CircularIndeterminateProgressBar(status == Status.LOADING)
            DefaultSnackBar(
                snackbarHostState = scaffoldState.snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = {
                    scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                }
            )
            ConnectivityStatus()
        }
    }

}

/**
 * Overload for screens without a scaffold: it applies the same theme, spinner and connectivity
 * overlay, but has no snackbar host.
 */
@Composable
fun ICommunityTheme(
    language: Language = Language.ENGLISH,
    status: Status? = null,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = ICommunityColors,
        shapes = AppSpacing.spacing,
        typography =
        if (language == Language.ENGLISH) AppTypography.englishTextStyles
        else AppTypography.arabicTextStyles
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(AppColors.ScreenBackground)) {
            content()
            CircularIndeterminateProgressBar(status == Status.LOADING)
            ConnectivityStatus()
        }
    }
}
