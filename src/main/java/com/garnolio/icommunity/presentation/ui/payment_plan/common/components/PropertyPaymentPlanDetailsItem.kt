/*
 * Renders one installment of a payment plan as a rounded, bordered card split into two columns by
 * a thin vertical divider. The left column shows the installment number and due date, and the
 * right column shows the amount and, in some cases, the remaining balance, each with a currency
 * suffix. The composable holds no state of its own, so every change in what it shows comes from
 * the parameters on recomposition. A null text parameter hides only its value line, while the
 * fixed labels next to it still render.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.pre.R
import theme.BorderColor
import theme.CardBackgroundColor
import theme.CompletedColor
import theme.PendingColor

/**
 * All text inputs default to the literal "0", so a caller must pass null explicitly to hide a
 * line. isCompleted has three states (true, false, null), and both the due-date color and the
 * visibility of the remaining block depend on it.
 */
@Composable
fun PropertyPaymentPlanCompose(
    installment: String? = "0",
    label: String? = "0",
    dueDate: String? = "0",
    value: String? = "0",
    remaining: String? = "0",
    isCompleted: Boolean? = null,
    planType: Int = 0,
) {
    BoxWithConstraints(
        modifier = Modifier.wrapContentSize()
    ) {

        // defaultMinSize keeps the card at least 100dp wide and 120dp tall even when its text is
        // short, so cards in a list keep a consistent height.
        Surface(
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                .defaultMinSize(minWidth = 100.dp, minHeight = 120.dp),
            shape = RoundedCornerShape(24.dp),
            color = CardBackgroundColor,
            border = BorderStroke(0.5.dp, BorderColor),
            elevation = 0.dp
        ) {

            ConstraintLayout(modifier = Modifier.fillMaxSize().padding(start = 14.dp, end = 14.dp)) {
                val (headerRef, dividerRef, infoRef) = createRefs()

                // The vertical guideline sits at 65% of the layout's width measured from the start
                // edge, which is the right edge in RTL. Both columns and the divider anchor to it,
                // so the left column gets about 65% of the width and the right column about 35%.
                val guideline = createGuidelineFromStart(0.65f)

                Column(modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .wrapContentHeight()
                    .constrainAs(headerRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // Linking both top and bottom to the parent centers the column vertically
                        // when it is shorter than the card.
                        bottom.linkTo(parent.bottom)
                        end.linkTo(guideline)
                        // fillToConstraints sizes the column to exactly the span from the parent
                        // start to the guideline, so long text wraps instead of running past the
                        // divider.
                        width = Dimension.fillToConstraints
                    }) {
                    Spacer(modifier = Modifier.padding(top = 8.dp))
                    if (installment != null) {
                        // The installment value is appended directly to the label string, with no
                        // separator added here.
                        Text(
                            text = stringResource(R.string.payment_installment) + installment,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body2
                        )
                    }
                    Spacer(modifier = Modifier.padding(top = 12.dp))
                    Text(
                        text = stringResource(R.string.property_payment_plan_due_date),
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2
                    )
                    if (dueDate != null) {
                        // The outer direction has to be read before the provider below forces Ltr,
                        // because inside that block LocalLayoutDirection would always report Ltr
                        // and the alignment check would never pick End.
                        val layoutDirection = LocalLayoutDirection.current
                        // The date is always laid out left to right; alignment follows the outer direction
                        CompositionLocalProvider(
                            LocalLayoutDirection provides LayoutDirection.Ltr
                        ) {
                            Text(
                                text = dueDate,
                                modifier = Modifier.fillMaxWidth(),
                                color = if (isCompleted != null) {
                                    if (isCompleted) CompletedColor else PendingColor
                                } else {
                                    MaterialTheme.colors.primary
                                },
                                textAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Start else TextAlign.End,
                                style = MaterialTheme.typography.body1
                            )
                        }
                    }
                    Spacer(modifier = Modifier.padding(top = 2.dp, bottom = 2.dp))
                }

                // The divider's start is linked to the guideline and its end to the right column's
                // start, which is also on the guideline, so it sits centered on that line.
                // fillToConstraints stretches it from the top to the bottom of the card.
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .constrainAs(dividerRef) {
                            start.linkTo(guideline)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(infoRef.start)
                            height = Dimension.fillToConstraints
                        },
                    color = BorderColor
                )

                Column(modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .wrapContentHeight()
                    .constrainAs(infoRef) {
                        start.linkTo(guideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }) {
                    Spacer(modifier = Modifier.padding(top = 8.dp))
                    Text(
                        text = stringResource(R.string.property_payment_plan_value),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.body2
                    )
                    if (value != null) {
                        // The amount and currency are joined with a single space; for example,
                        // value "1200" renders as "1200" followed by a space and the currency
                        // string.
                        Text(
                            text = "$value ${stringResource(R.string.utilities_pay_currency)}",
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.body1
                        )
                    }

                    // The remaining block shows only when planType is not 1 and isCompleted is
                    // true or null. For example, planType 0 with isCompleted false hides it, and
                    // planType 1 hides it whatever the completion state is. Changing either
                    // parameter animates the block in or out instead of making it jump.
                    AnimatedVisibility(visible = planType != 1 && isCompleted != false) {
                        Column {
                            Text(
                                text = stringResource(R.string.property_payment_plan_remaining),
                                modifier = Modifier,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.End,
                                style = MaterialTheme.typography.body2
                            )
                            // When remaining is null, the remaining label still appears if the
                            // block is visible, but no amount line is shown under it.
                            if (remaining != null) {
                                Text(
                                    text = "$remaining ${stringResource(R.string.utilities_pay_currency)}",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = MaterialTheme.colors.primary,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.body1
                                )
                            }
                        }
                    }
                    // This spacer matches the bottom spacer of the left column, so both columns
                    // end with the same 4dp of padding.
                    Spacer(modifier = Modifier.padding(top = 2.dp, bottom = 2.dp))
                }
            }
        }
    }
}
