package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

/**
 * Re-invokes ImagePlaceHolder with the captured arguments, for example when Compose restarts that
 * call.
 */
internal class ImagePlaceHolderRenderAction(
    val setupView: AccountSetupView,
    val bitmap: Bitmap?,
    val isEditable: Boolean,
    val isEnabled: Boolean,
    val changed: Int,
    val defaults: Int
) : @Composable () -> Unit {
    /**
     * The captured arguments are passed again unchanged, so the restarted call draws the same
     * placeholder.
     */
    @Composable
    override fun invoke() =
            setupView.ImagePlaceHolder(bitmap, isEditable, isEnabled)

}
