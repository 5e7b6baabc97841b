package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import a0.k_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.e_2
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import d6.b_2
import g1.r0_2
import j1.g1_2
import theme.AppColors

/**
 * Row content for the unspecified option. It has the same layout as the female option but reads
 * isOther for its colour.
 */
internal class OtherOptionContent(private val model: CyraVexViewModel) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, i: Int): Unit {
        // Skips recomposition when the changed-flags bits show no input changed and the composer
        // allows skipping.
        if (i and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        val companion = Modifier
        val modifier = PaddingKt.e(companion, 0f)
        // Column holding the option label
        composer.startReplaceableGroup(-483455358)
        val measurePolicy = e_2.a(androidx.compose.foundation.layout.c_2.c, u1.a_2.a_3.m, composer)
        composer.startReplaceableGroup(-1323940314)
        val compoundKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val constructor = ComposeUiNode.Companion.b
        val content = LayoutKt.c(modifier)
        if (composer.applier !is Applier<*>) {
            ak.a_2.D()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, localMap, ComposeUiNode.Companion.e)
        val setCompositeKeyHash = ComposeUiNode.Companion.i
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            androidx.activity.v_2.e(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
        }
        val textModifier = androidx.activity.v_2.a(0, content, g1_2(composer), composer, 2058660585, companion)
        val text = b_2.q(com.garnolio.pre.R.string.register_owner_unspecified_placeholder, composer)
        // The label colour follows isOther, so selecting another option turns this label back to
        // the unselected colour.
        val color = if (this.model.isOther.value as Boolean) AppColors.selectedText else AppColors.unselectedText
        val style = (composer.consume(TypographyKt.b) as r0_2).m
        TextKt.b(text, textModifier, color, 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65016)
        // Closes the groups opened above. Without it the group structure is unbalanced.
        k_2.m(composer)
        return Unit
    }
}
