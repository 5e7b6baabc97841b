package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import a0.k_2
import a0.q0_2

import androidx.activity.v_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ButtonKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

import com.garnolio.pre.R

import d6.b_2

import g1.r0_2

import j1.g1_2

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import n3.d_2

import theme.AppColors

class ConstraintLayoutContent(
    private val scope: d_2,
    private val onLayoutChanged: Function0<Unit>,
    private val view: InviteTenantView,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, change: Int) {
        // Skips recomposition only when this call is marked unchanged and the composer allows
        // skipping.
        if (((change and 0xB) xor 2) == 0 && composer.u()) {
            composer.y()
        } else {
            // Remembered so a change of the constraint helpers during composition triggers a new layout
            val helpersHashCode = scope.b
            // Resets the scope's references before they are handed out again, so each composition
            // gets the same references in the same order.
            scope.h()
            val columnRef = scope.f()
            val columnModifier = d_2.e(Modifier, columnRef, InviteTenantViewSemanticsLambda.instance)
            composer.f(-483455358)
            val measurePolicy = e_2.a(androidx.compose.foundation.layout.c_2.c, u1.a_2.a_3.m, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.G()
            val localMap = composer.D()
            val factory = ComposeUiNode.Companion.b
            val content = LayoutKt.c(columnModifier)
            // Reaching the node-creating calls with an unexpected applier type is rejected here.
            if (composer.w() !is j1.c_2) {
                ak.a_2.D()
            }
            composer.t()
            // A new node is created only while inserting; otherwise the existing node is reused.
            if (composer.n()) {
                composer.z(factory)
            } else {
                composer.E()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.i
            // The key hash is written on insert, or when the stored one differs from the current
            // one.
            if (composer.n() || composer.g() != compositeKeyHash) {
                v_2.e(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            // Runs the column's children under the node set up above.
            q0_2.i(0, content, g1_2(composer), composer, 2058660585)

            val hint = b_2.q(R.string.manage_users_invite_tenant_hint, composer)
            val hintAlignment = u1.a_2.a_3.n
            val hintElement = HorizontalAlignElement(hintAlignment)
            val hintPadding = 24f
            // Padding of 24 at the start, end and bottom, with no padding at the top.
            val hintModifier = PaddingKt.h(hintElement, hintPadding, 0f, hintPadding, hintPadding, 2)
            val hintColor = AppColors.hintText
            val hintStyle = (composer.x(TypographyKt.b) as r0_2).l
            val hintAlign = g3.g_2(3)
            TextKt.b(
                hint, hintModifier, hintColor, 0L, null, null, null, 0L, null, hintAlign, 0L, 0, false, 0, 0, null,
                hintStyle, composer, 384, 0, 65016
            )

            val buttonModifier = PaddingKt.h(i_2.f(Modifier), 8f, 0f, 8f, 0f, 10)
            // The button border uses a color read from the current Material colors rather than a
            // fixed app color.
            val buttonBorder = b2.i_2.d(0, (composer.x(ColorsKt.a) as g1.i_2).g())
            val buttonShape = c1.g_2.a(16)
            val buttonDefaults = g1.f_2.a
            val buttonColors = g1.f_2.b(AppColors.buttonBackground, AppColors.buttonContent, composer, 4)
            ButtonKt.b(
                InviteTenantViewButtonClick(view), buttonModifier, false, buttonShape, buttonBorder, buttonColors, null,
                `ComposableSingletons$InviteTenantViewKt`.g, composer, 805306416, 284
            )
            // Closes the groups and node opened above; the open and close calls must stay paired.
            k_2.m(composer)
            // The comparison runs only after all children are emitted, so any helper changes made
            // during composition are caught and trigger a new layout.
            if (scope.b != helpersHashCode) {
                onLayoutChanged.invoke()
            }
        }
    }
}
