package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ImagePlaceHolderContent(private val view: DeliveryDetailsView,
                              private val bitmap: Bitmap?,
                              private val index: Int,
                              private val i: Int): (Composer, Int) -> Unit {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // Ignores the changed argument and passes i with its lowest bit set through
            // updateChangedFlags.
            imagePlaceHolder(view = view, bitmap = bitmap, index = index, composer, updateChangedFlags(i or 1))
        }

    }
