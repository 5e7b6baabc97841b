/*
 * Draws a progress bar and its percentage label into a ConstraintLayout scope that the caller
 * owns. The bar fills the parent through ConstrainBarLayout, and the label sits at the bar's right
 * end through ConstrainBarPercentLayout.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import theme.LightBlue
import theme.PaleBlue

@Composable
fun ProgressBarContentTwo(
    onChanged: () -> Unit,
    helper: ConstraintLayoutScope,
    progress: Float,
) {
    // Clears references left from earlier passes, so createRefs returns a fresh pair.
    helper.reset()

    helper.apply {
        val (start, end) = createRefs()
        val constrainScope =
            Modifier
                .fillMaxWidth()
                .constrainAs(start, ConstrainBarLayout)

        LinearProgressIndicator(
            progress = progress,
            modifier = constrainScope,
            color = LightBlue,
            backgroundColor = PaleBlue,
        )

        Text(
            text = "${(progress * 100).toInt()}%",
            modifier = Modifier.constrainAs(
                end,
                remember(start) { ConstrainBarPercentLayout(start) },
            ),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption,
        )
    }

    // ConstraintLayout remeasures by itself when its helpers change, so onChanged is not needed
    // here.
}
