package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import a2.q0_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.DividerKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.c_2
import androidx.compose.ui.layout.LayoutKt
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Measurer
import b0.e_2
import b3.m0_2
import com.garnolio.pre.R
import g1.j_2
import g1.r0_2
import g3.g_2
import j1.o0_2
import n2.o_2
import n3.d_2
import n3.s_2
import theme.AppColors
import u2.n_2
import u2.r_2
import x0.v_2

object `ComposableSingletons$MaintenanceViewKt` {

    // Maintenance list item: spacing, a constrained row with year and due texts, spacing and a divider.
    private val itemContent: y0.a_2.(a_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.y()
        } else {
            val maintenanceItem = c_2.a_2.b
            val space = 4f
            // The same 4 spacing is placed above and below the row, so the divider sits 4 below
            // the texts.
            j_2.d(PaddingKt.e(maintenanceItem, space), composer)
            val layoutModifier = androidx.compose.foundation.layout.i_2.f(maintenanceItem)
            composer.f(-270267587)
            composer.f(-3687241)
            val rememberedMeasurer = composer.g()
            val empty = a_2.a_3.a
            // The measurer is created once per item and remembered; later recompositions reuse it,
            // so measurement state lasts between frames.
            val measurer = (if (rememberedMeasurer === empty) e_2.e(composer) else rememberedMeasurer) as Measurer
            composer.J()
            composer.f(-3687241)
            val rememberedScope = composer.g()
            val layoutScope = (if (rememberedScope === empty) m0_2.i(composer) else rememberedScope) as d_2
            composer.J()
            composer.f(-3687241)
            var remeasureRequester = composer.g()
            // The remeasure flag starts as false and is stored only on first composition; the same
            // instance is handed to the measure policy every time so it can be toggled later.
            if (remeasureRequester === empty) {
                remeasureRequester = c2.e_2.k(false)
                composer.F(remeasureRequester)
            }
            composer.J()
            // The pair holds the measure policy and the callback that reports a layout change;
            // both are tied to the same scope, flag and measurer remembered above.
            val pair = androidx.constraintlayout.compose.b_2.b(layoutScope, remeasureRequester as o0_2, measurer, composer)
            val measurePolicy = pair.first as o_2
            @Suppress("UNCHECKED_CAST")
            val onLayoutChanged = pair.second as () -> Unit
            LayoutKt.a(
                n_2.a(layoutModifier, false, SemanticsBlock(measurer)),
                r1.a_2.b(composer, -819894182, ConstraintContent(layoutScope, onLayoutChanged)),
                measurePolicy,
                composer,
                48,
                0
            )
            composer.J()
            j_2.d(PaddingKt.e(maintenanceItem, space), composer)
            // A 1-thick divider in the divider color ends each item.
            DividerKt.a(null, AppColors.dividerColor, 1f, 0f, composer, 432, 9)
        }
    }

    // Content of the pay button.
    private val payButtonContent: v_2.(a_2, Int) -> Unit = { composer, changed ->
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.y()
        } else {
            // Padding of 8 around the button title text.
            val buttonTitle = PaddingKt.e(c_2.a_2.b, 8f)
            TextKt.b(
                d6.b_2.q(R.string.utilities_pay, composer), buttonTitle, AppColors.buttonTextColor, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.x(TypographyKt.b) as r0_2).k, composer,
                432, 0, 65528
            )
        }
    }

    @JvmField
    val itemLambda = ComposableLambdaImpl(-1203345957, itemContent, false)

    @JvmField
    val payButtonLambda = ComposableLambdaImpl(350644452, payButtonContent, false)

    class ConstraintContent(
        private val decoupledConstraintLayoutScope: d_2,
        private val onMaintenanceItemLayoutChanged: () -> Unit
    ) : (a_2, Int) -> Unit {
        override fun invoke(composer: a_2, changed: Int) {
            // Skips the content when the change bits show no relevant change and skipping is
            // allowed.
            if (((changed and 0xb) xor 2) == 0 && composer.u()) {
                composer.y()
            } else {
                // Remember the helpers state so a change can be reported after the content is built.
                val previousHelpersHashCode = decoupledConstraintLayoutScope.b
                // Resets the scope before references are taken, so refs from an earlier build are
                // not reused.
                decoupledConstraintLayoutScope.h()
                val refs = decoupledConstraintLayoutScope.g()
                val startRef = refs.a()
                val endRef = refs.b()
                // Guidelines at 10% and 90% of the width; the year text starts at the first and
                // the due text ends at the second.
                val guideStart = decoupledConstraintLayoutScope.a(0.1f)
                val guideEnd = decoupledConstraintLayoutScope.a(0.9f)
                val yearText = d6.b_2.q(R.string.maintenance_year, composer)
                val baseModifier = c_2.a_2.b
                val yearModifier = androidx.compose.foundation.layout.i_2.v(baseModifier)
                composer.f(4571014)
                val startChanged = composer.L(guideStart)
                var customStart = composer.g()
                val empty = a_2.a_3.a
                // The constraint block is rebuilt only when the guideline changes or nothing is
                // remembered yet, so an unchanged guideline reuses the same block and the
                // constraints look unchanged.
                if (startChanged || customStart === empty) {
                    customStart = StartConstraint(guideStart)
                    composer.F(customStart)
                }
                @Suppress("UNCHECKED_CAST")
                val startBlock = customStart as (androidx.constraintlayout.compose.a_2) -> Unit
                composer.J()
                val yearConstrained = d_2.e(yearModifier, startRef, startBlock)
                val colorsLocal = ColorsKt.a
                val yearColor = (composer.x(colorsLocal) as g1.i_2).f()
                val typographyLocal = TypographyKt.b
                val yearStyle = (composer.x(typographyLocal) as r0_2).e
                val fontWeight = androidx.compose.ui.text.font.i_2.u
                TextKt.b(
                    yearText, yearConstrained, yearColor, 0L, null, fontWeight, null, 0L, null, g_2(5), 0L, 0,
                    false, 0, 0, null, yearStyle, composer, 196608, 0, 64984
                )
                val dueText = d6.b_2.q(R.string.maintenance_due, composer)
                val dueModifier = androidx.compose.foundation.layout.i_2.v(baseModifier)
                composer.f(4572072)
                val endChanged = composer.L(guideEnd)
                var customEnd = composer.g()
                // Same rule as the start block: a new end block is made only for a new guideline
                // or on first composition.
                if (endChanged || customEnd === empty) {
                    customEnd = EndConstraint(guideEnd)
                    composer.F(customEnd)
                }
                @Suppress("UNCHECKED_CAST")
                val endBlock = customEnd as (androidx.constraintlayout.compose.a_2) -> Unit
                composer.J()
                val dueConstrained = d_2.e(dueModifier, endRef, endBlock)
                val dueColor = (composer.x(colorsLocal) as g1.i_2).f()
                val dueStyle = (composer.x(typographyLocal) as r0_2).e
                TextKt.b(
                    dueText, dueConstrained, dueColor, 0L, null, fontWeight, null, 0L, null, g_2(6), 0L, 0,
                    false, 0, 0, null, dueStyle, composer, 196608, 0, 64984
                )
                // The content is rebuilt on each recomposition; if the helpers hash differs from
                // the value read before building, the layout is told to remeasure so the new
                // constraints take effect.
                if (decoupledConstraintLayoutScope.b != previousHelpersHashCode) {
                    onMaintenanceItemLayoutChanged()
                }
            }
        }
    }

    class SemanticsBlock(
        private val measurer: Measurer
    ) : (r_2) -> Unit {
        override fun invoke(semantics: r_2) {
            s_2.a(semantics, measurer)
        }
    }

    // Links the start to the guideline and centers vertically in the parent.
    private class StartConstraint(
        private val guideStart: ConstraintLayoutBaseScope.b_2
    ) : (androidx.constraintlayout.compose.a_2) -> Unit {
        override fun invoke(constrainAs: androidx.constraintlayout.compose.a_2) {
            q0_2.h(constrainAs.d, guideStart, 0f, 6)
            val parent = constrainAs.c
            c6.c_2.d(constrainAs.e, parent.c, 0f, 6)
            c6.c_2.d(constrainAs.g, parent.e, 0f, 6)
        }
    }

    // Links the end to the guideline and centers vertically in the parent.
    private class EndConstraint(
        private val guideEnd: ConstraintLayoutBaseScope.b_2
    ) : (androidx.constraintlayout.compose.a_2) -> Unit {
        override fun invoke(constrainAs: androidx.constraintlayout.compose.a_2) {
            q0_2.h(constrainAs.f, guideEnd, 0f, 6)
            val parent = constrainAs.c
            c6.c_2.d(constrainAs.e, parent.c, 0f, 6)
            c6.c_2.d(constrainAs.g, parent.e, 0f, 6)
        }
    }
}
