/*
 * Holds a shared icon lambda for AnimatedVisibility content, which shows the multiple-images
 * drawable tinted with AppColors.iconTint.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garnolio.pre.R
import theme.AppColors

/**
 * The null content description leaves the icon unlabelled for accessibility services.
 */
val multipleImagesIcon: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
    Icon(
        painterResource(R.drawable.ic_multiple_images),
        null,
        tint = AppColors.iconTint
    )
}
