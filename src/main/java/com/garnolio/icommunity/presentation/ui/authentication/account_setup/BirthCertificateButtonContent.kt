package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import a0.k_2

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.e_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

import d6.b_2

import j1.g1_2

import x0.v_2

import com.garnolio.pre.R

/**
 * Row content for the birth certificate option; its colour follows whether a passport is required,
 * not whether a field is enabled.
 */
internal class BirthCertificateButtonContent(private val view: AccountSetupView) :
    Function3<v_2, Composer, Int, Unit> {

    override fun invoke(
        rowScope: v_2,
        composer: Composer,
        changed: Int,
    ) {
        // Skip recomposition when the inputs did not change
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.y()
        } else {
            val modifier = Modifier.a_2.b
            val columnModifier = PaddingKt.e(modifier, 0f)
            // Group open and close calls must stay paired; the group opened here is closed by the
            // call at the end of the else branch.
            composer.f(-483455358)
            val measurePolicy = e_2.a(androidx.compose.foundation.layout.c_2.c, u1.a_2.a_3.m, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.G()
            val localMap = composer.D()
            val nodeFactory = ComposeUiNode.Companion.b
            val content = LayoutKt.c(columnModifier)
            // The node can only be emitted when the composer's applier is of the expected type;
            // otherwise the call below aborts composition.
            if (composer.w() !is j1.c_2<*>) {
                ak.a_2.D()
            }
            composer.t()
            if (composer.n()) {
                composer.z(nodeFactory)
            } else {
                composer.E()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.i
            // The key hash is written on insert or when it differs from the stored one, so
            // unchanged nodes skip the write.
            if (composer.n() || composer.g() != compositeKeyHash) {
                androidx.activity.v_2.e(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            val textModifier = androidx.activity.v_2.a(0, content, g1_2(composer), composer, 2058660585, modifier)
            val text = b_2.q(R.string.account_setup_birth_certificate, composer)
            val color: Long
            // Each branch opens its own group so the two colour paths keep distinct slots when the
            // required flag flips.
            if (view.viewModel.isPassportRequired.value) {
                composer.f(2044035401)
                color = composer.x(ColorsKt.a).k()
            } else {
                composer.f(2044035435)
                color = composer.x(ColorsKt.a).f()
            }
            composer.J()
            val style = composer.x(TypographyKt.b).m
            TextKt.b(
                text, textModifier, color, 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0, null,
                style, composer, 48, 0, 65016,
            )
            k_2.m(composer)
        }
    }
}
