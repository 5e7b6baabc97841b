package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import a0.r0_2

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import c1.g_2

import kotlin.jvm.internal.Lambda

import n3.d_2

import q2.i1_2

/**
 * Scope content that places one constrained, bordered button whose click goes to
 * AccountSetupButtonLambda.
 */
class UploadButtonLambda(
    val scope: d_2,
    val onChange: () -> Unit,
    val target: i1_2,
    val view: AccountSetupView
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, key1: Int) {
        // Skip when bits 0b1011 of key1 report no change and the composer allows skipping.
        if ((key1 and 11) != 2 || !composer.u()) {

            val helpersHashCode = scope.b

            // Create the reference for the button
            val saveButton = r0_2.c(scope)

            val buttonModifier = i_2.f(Modifier)
            val padding = 8f
            // The button is constrained with AccountSetupEmptyLambda and adds horizontal padding
            // of 8 on both sides.
            val constrainedModifier = d_2.e(
                PaddingKt.h(buttonModifier, padding, 0.0f, padding, 0.0f, 10),
                saveButton,
                AccountSetupEmptyLambda
            )

            val border = b2.i_2.d(0, lg.a_2.F)
            val shape = g_2.a(16)
            val defaults = g1.f_2.a
            val colors = g1.f_2.b(lg.a_2.G, lg.a_2.H, composer, 4)

            ButtonKt.b(
                AccountSetupButtonLambda(target, view),
                constrainedModifier,
                false,
                shape,
                border,
                colors,
                null,
                `ComposableSingletons$AccountSetupViewKt`.a,
                composer,
                806879232,
                284
            )

            // Handle any layout changes if needed
            if (scope.b != helpersHashCode) {
                onChange()
            }

        } else {
            composer.y()
        }
    }
}
