package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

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
) : kotlin.jvm.functions.Function2<Composer?, Int, Unit> {
    /**
     * Setting bit 1 of the changed flags means the arguments are forced into the restarted call.
     */
    @Composable
    override fun invoke(p1: Composer?, p2: Int) =
            setupView.ImagePlaceHolder(bitmap, isEditable, isEnabled,p1, changed or 1, defaults)

}
