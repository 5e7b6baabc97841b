/*
 * Supplies two composable lambdas, one that draws a maintenance list row and one that draws the
 * label of a pay button, and exposes both as JvmField properties. The row places two localized
 * texts against vertical guidelines at 10% and 90% of its width, with spacing and a divider around
 * them. Each text gets its position from a small function class that links one horizontal edge to
 * a guideline and its top and bottom to the parent. New constraint objects are created inside each
 * constrainAs block, and each one keeps only the guideline it was given.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import com.garnolio.pre.R
import theme.AppColors

object `ComposableSingletons$MaintenanceViewKt` {

    // Maintenance list item: spacing, a constrained row with year and due texts, spacing and a divider.
    private val itemContent: @Composable LazyItemScope.() -> Unit = {
        val maintenanceItem = Modifier
        val space = 4.dp
        Spacer(maintenanceItem.padding(space))
        ConstraintLayout(maintenanceItem.fillMaxWidth()) {
            // There are two references, one for each text, and each is bound by its constrainAs
            // call below.
            val (startRef, endRef) = createRefs()
            // Fractions are measured from the start edge, so on a 400 px wide row this guideline
            // sits at 40 px and the next one sits at 360 px.
            val guideStart = createGuidelineFromStart(0.1f)
            val guideEnd = createGuidelineFromStart(0.9f)
            val baseModifier = Modifier
            // wrapContentSize keeps the text at its own measured width, so only its start edge is
            // pinned to the 10% guideline.
            Text(
                text = stringResource(R.string.maintenance_year),
                modifier = baseModifier.wrapContentSize().constrainAs(startRef) { StartConstraint(guideStart)(this) },
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h5
            )
            // The end edge is pinned to the 90% guideline, so this text grows toward the start.
            // Nothing links it to the year text.
            Text(
                text = stringResource(R.string.maintenance_due),
                modifier = baseModifier.wrapContentSize().constrainAs(endRef) { EndConstraint(guideEnd)(this) },
                color = MaterialTheme.colors.surface,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.h5
            )
        }
        Spacer(maintenanceItem.padding(space))
        Divider(color = AppColors.dividerColor, thickness = 1.dp)
    }

    // Content of the pay button.
    private val payButtonContent: @Composable RowScope.() -> Unit = {
        val buttonTitle = Modifier.padding(8.dp)
        Text(
            stringResource(R.string.utilities_pay), buttonTitle, AppColors.buttonTextColor,
            style = MaterialTheme.typography.button
        )
    }

    /**
     * JvmField exposes the stored lambda as a plain field with no getter.
     */
    @JvmField
    val itemLambda: @Composable LazyItemScope.() -> Unit = itemContent

    @JvmField
    val payButtonLambda: @Composable RowScope.() -> Unit = payButtonContent

    // Links the start to the guideline and centers vertically in the parent.
    private class StartConstraint(
        private val guideStart: ConstraintLayoutBaseScope.VerticalAnchor
    ) : (ConstrainScope) -> Unit {
        /**
         * The object is invoked with the ConstrainScope receiver inside constrainAs through
         * StartConstraint(guideStart)(this).
         */
        override fun invoke(constrainAs: ConstrainScope) {
            constrainAs.start.linkTo(guideStart)
            val parent = constrainAs.parent
            constrainAs.top.linkTo(parent.top)
            constrainAs.bottom.linkTo(parent.bottom)
        }
    }

    // Links the end to the guideline and centers vertically in the parent.
    private class EndConstraint(
        private val guideEnd: ConstraintLayoutBaseScope.VerticalAnchor
    ) : (ConstrainScope) -> Unit {
        /**
         * This mirrors StartConstraint. Only the edge that takes the guideline differs.
         */
        override fun invoke(constrainAs: ConstrainScope) {
            constrainAs.end.linkTo(guideEnd)
            val parent = constrainAs.parent
            constrainAs.top.linkTo(parent.top)
            constrainAs.bottom.linkTo(parent.bottom)
        }
    }
}
